/*
 * Runs the account login flow. It first requests a server secret, then sends the email and a
 * password hash salted with that secret. When the build's private-content flag is set, it also
 * asks the server whether the account may access content before treating the login as successful.
 * On success it persists login state and starts follow-up work: notification token upload, guest
 * binding or subscription loading, and library sync. Every failure path calls
 * AuthCallback.onFailure. The code and message are null for transport or HTTP problems, and come
 * from the server or ACCESS_DENIED_CODE otherwise. handleAccountErrors separately maps server
 * error codes to localized strings.
 */
package com.jaltetix.manager.auth;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetix.JaltetixApplication;
import com.jaltetix.R;
import com.jaltetix.data.accountSettings.AccountSettings;
import com.jaltetix.data.accountSettings.Status;
import com.jaltetix.datastorage.SharedPreferenceUtils;
import com.jaltetix.fragment.settings.utils.AccountLogin;
import com.jaltetix.manager.GuestManager;
import com.jaltetix.manager.LibraryManager;
import com.jaltetix.manager.apiconnectionmanager.RemoteApiManager;
import com.jaltetix.manager.apiconnectionmanager.models.CanAccessResponse;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseAccessToken;
import com.jaltetix.manager.apiconnectionmanager.retrofit.JCSIPApi;
import com.jaltetix.notifications.NotificationSettingsManager;
import com.jaltetix.utils.Encryption;
import com.jaltetix.utils.HttpValidator;
import com.jaltetix.utils.LogUtils;
import com.jaltetix.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthManager {

    /**
     * Lazily created by getInstance; the two static collaborators below are assigned in the
     * constructor, so they are only set once the first instance exists.
     */
    private static AuthManager instance;
    private static AccountLogin accountLogin;
    private static RemoteApiManager remoteApiManager;

    /**
     * Passed as the failure code when the access check denies the account, letting callers tell it
     * apart from server-supplied codes and from the null code used for transport failures.
     */
    public static final String ACCESS_DENIED_CODE = "access_denied_code";

    private AuthManager() {
        accountLogin = AccountLogin.getInstance();
        remoteApiManager = new RemoteApiManager();
    }

    /**
     * The first call builds the single instance; later calls return the same object.
     */
    public static AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public void login(String email, String password, final AuthCallback callback) {
        fetchAccessTokenAndContinueLogin(email, password, false, callback);
    }

    /**
     * Same flow as login, except that loginSuccess skips resending the notification token.
     */
    public void autoLogin(String email, String password, final AuthCallback callback) {
        fetchAccessTokenAndContinueLogin(email, password, true, callback);
    }

    /**
     * Chains three asynchronous requests (secret, login, optional access check); each stage starts
     * only from the previous stage's success callback, so callback fires exactly once on one of
     * its paths.
     */
    private void fetchAccessTokenAndContinueLogin(final String email, final String password, final boolean autoLogin, final AuthCallback callback) {
        // Read once before any request, so the login request carries the token stored at the time
        // of the call.
        final String notificationToken = SharedPreferenceUtils.getNotificationToken();

        JCSIPApi.getJcsipEndpoints()
                .fetchAccessToken()
                .enqueue(new Callback<ResponseAccessToken>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseAccessToken> call, @NonNull Response<ResponseAccessToken> response) {
                        // hasSecret is evaluated only after validateResponse passes, and it must
                        // hold before data.secureString is dereferenced on the next line.
                        if (HttpValidator.validateResponse(response) && hasSecret(response)) {
                            final String secStr = response.body().data.secureString;
                            // The plain password is never sent; only its hash combined with the
                            // fresh secret goes to the server.
                            remoteApiManager.login(email, hashPassword(password, secStr), notificationToken)
                                    .enqueue(new Callback<AccountSettings>() {
                                        @Override
                                        public void onResponse(@NonNull Call<AccountSettings> call, @NonNull Response<AccountSettings> response) {
                                            if (HttpValidator.validateResponse(response)) {
                                                AccountSettings accountSettings = response.body();
                                                // An error value of 0 means the server accepted the
                                                // credentials; any other value is forwarded with the
                                                // server's own code and message.
                                                if (accountSettings.getError() == 0) {
                                                    checkCanAccessThenLogin(accountSettings, secStr, email, password, autoLogin, callback);
                                                } else {
                                                    callback.onFailure(accountSettings.getCode(), accountSettings.getMsg());
                                                }
                                            } else {
                                                LogUtils.e("Login error: " + response);
                                                // Null code and message mark a failure without
                                                // server detail; handleAccountErrors cannot be
                                                // applied to it.
                                                callback.onFailure(null, null);
                                            }
                                        }

                                        @Override
                                        public void onFailure(@NonNull Call<AccountSettings> call, @NonNull Throwable t) {
                                            LogUtils.e(t.getMessage());
                                            callback.onFailure(null, null);
                                        }
                                    });
                        } else {
                            LogUtils.e("AuthToken error:" + response);
                            callback.onFailure(null, null);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseAccessToken> call, @NonNull Throwable t) {
                        LogUtils.e(t.getMessage());
                        callback.onFailure(null, null);
                    }
                });
    }

    /**
     * Persists the secret and LOGIN_STATE before running follow-up work, and reports onSuccess
     * only after all of it has been started.
     */
    private void loginSuccess(@NonNull AccountSettings accountSettings,
                              @NonNull String secStr,
                              @NonNull String email,
                              @NonNull String password,
                              final boolean autoLogin,
                              @NonNull final AuthCallback callback) {
        SharedPreferenceUtils.storeStringInPreference("SEC_STR", secStr);
        SharedPreferenceUtils.storeBooleanInPreference("LOGIN_STATE", true);

        String fullName = accountSettings.getUserFullName();
        accountLogin.storeJUserData(fullName, email, password);

        // Automatic logins skip the token upload, which a manual login performs.
        if (!autoLogin) {
            NotificationSettingsManager.getInstance().sendToken();
        }

        // Subscription info is loaded directly only when bindGuestAccount returns false; otherwise
        // the callback handed to GuestManager loads it.
        if (!bindGuestAccount()) {
            accountLogin.loadSubscriptionInfo();
        }

        LibraryManager.getInstance().syncLibrary();
        callback.onSuccess();
    }

    private void checkCanAccessThenLogin(final AccountSettings accountSettings, final String secStr, final String email, final String password, final boolean autoLogin, final AuthCallback callback) {
        final Context context = JaltetixApplication.getContext();
        // Build-time resource flag; when false, the access check is skipped and the login
        // completes immediately.
        final boolean privateContent = context.getResources().getBoolean(R.bool.private_content);

        if (privateContent) {
            JCSIPApi.getJcsipEndpoints()
                    .checkCanAccess()
                    .enqueue(new Callback<CanAccessResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<CanAccessResponse> call, @NonNull Response<CanAccessResponse> response) {
                            if (HttpValidator.validateResponse(response)) {
                                String canAccess = response.body().getCanAccess();
                                // Only the literal string "1" grants access; any other value,
                                // including null, denies it.
                                if ("1".equals(canAccess)) {
                                    loginSuccess(accountSettings, secStr, email, password, autoLogin, callback);
                                } else {
                                    // Clears the stored cookies so the just-created session is not
                                    // kept after a denial.
                                    SharedPreferenceUtils.storeStringInPreference("COOKIES", null);

                                    callback.onFailure(ACCESS_DENIED_CODE, JaltetixApplication.getContext().getString(R.string.access_denied));
                                }
                            } else {
                                LogUtils.e("checkCanAccessRequest failed!");
                                callback.onFailure(null, null);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<CanAccessResponse> call, @NonNull Throwable t) {
                            LogUtils.e("checkCanAccessRequest failed!");
                            callback.onFailure(null, null);
                        }
                    });
        } else {
            loginSuccess(accountSettings, secStr, email, password, autoLogin, callback);
        }
    }

    /**
     * Double SHA-512: the password is hashed, the secret is appended to that hash, and the
     * combined string is hashed again.
     */
    private String hashPassword(@NonNull String password, @NonNull String secStr) {
        return Encryption.encryptSha512(Encryption.encryptSha512(password) + secStr);
    }

    /**
     * Expects a non-null body; returns false when either data or its secureString is missing.
     */
    private boolean hasSecret(@NonNull Response<ResponseAccessToken> response) {
        return response.body().data != null && response.body().data.secureString != null;
    }

    @Nullable
    public String handleAccountErrors(@Nullable Response<Status> response) {
        // Returns null when the response carries no body, so callers must handle a missing
        // message.
        if (HttpValidator.hasResponseBody(response)) {
            return handleAccountErrors(response.body().getCode(), response.body().getMessage());
        }
        return null;
    }

    @Nullable
    public String handleAccountErrors(@NonNull String errorCode, String message) {
        Context context = JaltetixApplication.getContext();

        try {
            String packageName = context.getPackageName();
            int resId = context.getResources().getIdentifier("error_" + errorCode, "string", packageName);
            return context.getString(resId);
        } catch (Resources.NotFoundException e) {
            return StringUtils.decodeString(message);
        }
    }

    /**
     * Returns GuestManager's result, which decides whether loginSuccess loads subscription info
     * itself.
     */
    private boolean bindGuestAccount() {
        return GuestManager.getInstance().bindGuestAccount(() -> accountLogin.loadSubscriptionInfo());
    }
}
