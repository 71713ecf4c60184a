/*
 * Records login results in shared preferences. socialLogin posts through RemoteApiManager; on a
 * reply with error 0 it stores provider, id and name and sets LOGIN_STATE, then calls the
 * listener. Any other outcome goes to socialFail. loadSubscriptionInfo fetches the subscription
 * packages and stores their ids. The single instance holds one listener, so the one set last
 * receives every later result.
 */
package com.jaltetix.fragment.settings.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jaltetix.data.accountSettings.AccountSettings;
import com.jaltetix.datastorage.SharedPreferenceUtils;
import com.jaltetix.interfaces.SocialCompleteListener;
import com.jaltetix.manager.apiconnectionmanager.RemoteApiManager;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseSubscriptions;
import com.jaltetix.manager.apiconnectionmanager.retrofit.JCSIPApi;
import com.jaltetix.models.jcsip.explore.SubscriptionPackage;
import com.jaltetix.utils.HttpValidator;
import com.jaltetix.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountLogin {

    /**
     * Created on the first call to getInstance, which is synchronized so that two threads cannot
     * each create one.
     */
    private static AccountLogin instance;
    /**
     * Created along with the instance, so every social login goes through this one manager.
     */
    private final RemoteApiManager mRemoteApiManager = new RemoteApiManager();
    /**
     * May be null; every callback checks it before use. The singleton holds it until it is
     * replaced.
     */
    private SocialCompleteListener mSocialCompleteListener;

    private AccountLogin() {
    }

    public static synchronized AccountLogin getInstance() {
        if (instance == null) {
            instance = new AccountLogin();
        }
        return instance;
    }

    public void setSocialCompleteListener(SocialCompleteListener socialCompleteListener) {
        mSocialCompleteListener = socialCompleteListener;
    }

    /**
     * Stores a password login locally: the name and email as plain strings, the password through
     * Encryption, and the provider as Jaltetix. It does not touch LOGIN_STATE.
     */
    public void storeJUserData(String fullName, String email, String password) {
        SharedPreferenceUtils.storeStringInPreference("FULL_NAME", fullName);
        SharedPreferenceUtils.storeStringInPreference("USER_EMAIL", email);
        SharedPreferenceUtils.storeAndEncodeStringInPreference("USER_PASSWORD", password);
        SharedPreferenceUtils.storeStringInPreference("LOGIN_PROVIDE", "Jaltetix");
    }

    /**
     * The request is queued asynchronously, so results arrive later through the listener, on
     * Retrofit's callback thread.
     */
    public void socialLogin(final String registerName, final String socialId, final String fullName) {
        mRemoteApiManager.socialLogin(registerName, socialId, fullName)
                .enqueue(new Callback<AccountSettings>() {
                    @Override
                    public void onResponse(@NonNull Call<AccountSettings> call, @NonNull Response<AccountSettings> response) {
                        // A reply counts only when HttpValidator accepts it and the body's error
                        // is 0. For example, a valid reply with error 1 goes to socialFail with
                        // the body's msg.
                        if (HttpValidator.validateResponse(response) && response.body().getError() == 0) {
                            // All the preference writes happen before onSocialSuccess, so the
                            // listener can read the stored login at once.
                            SharedPreferenceUtils.storeStringInPreference("LOGIN_PROVIDE", registerName);
                            SharedPreferenceUtils.storeStringInPreference("USER_ID", socialId);
                            SharedPreferenceUtils.storeStringInPreference("FULL_NAME", fullName);
                            SharedPreferenceUtils.storeBooleanInPreference("LOGIN_STATE", true);
                            if (mSocialCompleteListener != null) {
                                mSocialCompleteListener.onSocialSuccess();
                            }
                        } else {
                            // Without a usable body, the HTTP status message is sent instead.
                            socialFail(HttpValidator.hasResponseBody(response) ? response.body().getMsg() : response.message());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AccountSettings> call, @NonNull Throwable t) {
                        // Covers network errors and replies that could not be converted.
                        socialFail(t.getMessage());
                    }
                });
    }

    /**
     * Logs the failure and forwards it to the listener; the message may be null.
     */
    private void socialFail(String message) {
        LogUtils.e("socialLogin failed: " + message);
        if (mSocialCompleteListener != null) {
            mSocialCompleteListener.onSocialFail(message);
        }
    }

    /**
     * Stores the ids of the user's subscription packages, comma-joined, as SUBSCRIPTION_IDS.
     */
    public void loadSubscriptionInfo() {
        JCSIPApi.getJcsipEndpoints()
                .fetchSubscriptions()
                .enqueue(new Callback<ResponseSubscriptions>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseSubscriptions> call, @NonNull Response<ResponseSubscriptions> response) {
                        if (HttpValidator.validateResponse(response) && response.body().data != null) {
                            List<String> ids = new ArrayList<>();
                            // For packages with ids a and b, the stored string is "a,b". An empty
                            // list stores "".
                            for (SubscriptionPackage subscriptionPackage : response.body().data) {
                                ids.add(subscriptionPackage.id);
                            }
                            SharedPreferenceUtils.storeStringInPreference("SUBSCRIPTION_IDS", TextUtils.join(",", ids));
                        } else {
                            // On failure the old SUBSCRIPTION_IDS value is kept.
                            LogUtils.e("fetchSubscriptions failed: " + response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseSubscriptions> call, @NonNull Throwable t) {
                        LogUtils.e("fetchSubscriptions failed: " + t.getMessage());
                    }
                });
    }
}
