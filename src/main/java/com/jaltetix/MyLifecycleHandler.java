/*
 * Watches activity lifecycles across the app and logs the user in again each time the app returns
 * to the foreground. Started and stopped counts are static, and a difference of exactly one after
 * a start marks the first visible activity. At that point autoLogin picks a path from the stored
 * provider. A login failure other than access denied, either social outcome and any other provider
 * all end in LibraryManager.syncLibrary. Access denied opens PrivateContentActivity, and a
 * password that cannot be decoded clears the stored login data.
 */
package com.jaltetix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jaltetix.activity.PrivateContentActivity;
import com.jaltetix.datastorage.SharedPreferenceUtils;
import com.jaltetix.fragment.settings.utils.AccountLogin;
import com.jaltetix.interfaces.SocialCompleteListener;
import com.jaltetix.manager.LibraryManager;
import com.jaltetix.manager.apiconnectionmanager.RemoteApiManager;
import com.jaltetix.manager.auth.AuthCallback;
import com.jaltetix.manager.auth.AuthManager;
import com.jaltetix.manager.resourcemanager.MagazineResInfo;
import com.jaltetix.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so the counts span every handler instance; started minus stopped is the number of
     * activities started but not yet stopped.
     */
    private static int started, stopped = 0;
    private AccountLogin mAccountLogin;
    private RemoteApiManager mRemoteApiManager;
    private List<Call> mCalls = new ArrayList<>();
    private Activity activity; // instance of the last started activity
    private AuthCallback loginCallback = new AuthCallback() {
        @Override
        public void onSuccess() {
        }


        @Override
        public void onFailure(String errorCode, String errorDescription) {
            // Access denied, with a known activity, opens the private content screen; any other
            // failure, or a denial with no activity yet, syncs the library instead.
            if (MyLifecycleHandler.this.activity != null &&
                    AuthManager.ACCESS_DENIED_CODE.equals(errorCode)) {
                PrivateContentActivity.launch(MyLifecycleHandler.this.activity);
            } else {
                syncLibrary();
            }

        }
    };


    public MyLifecycleHandler() {
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Both helpers are created on the first activity creation and reused for later activities.
        if (mRemoteApiManager == null) {
            mRemoteApiManager = new RemoteApiManager();
        }
        if (mAccountLogin == null) {
            mAccountLogin = AccountLogin.getInstance();
        }
    }


    @Override
    public void onActivityStarted(Activity activity) {
        ++started;
        this.activity = activity;
        // Example: at launch started=1 and stopped=0, so autoLogin runs. Moving from activity A to
        // B starts B before stopping A, so the difference is 2 and no login happens.
        if ((started - stopped) == 1) {
            // app came to the foreground
            autoLogin();
        }
    }


    @Override
    public void onActivityResumed(Activity activity) {
    }


    @Override
    public void onActivityPaused(Activity activity) {
    }


    @Override
    public void onActivityStopped(Activity activity) {
        ++stopped;
        // Cancels every stored call on each activity stop, not only when the app goes to the
        // background.
        for (Call call : mCalls) {
            if (call != null) {
                call.cancel();
            }
        }
        mCalls.clear();

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }


    @Override
    public void onActivityDestroyed(Activity activity) {
    }


    private void autoLogin() {
        // Providers other than Jaltetix, Twitter or Facebook skip login and only sync the library.
        String loginProvider = SharedPreferenceUtils.loadStringFromPreference("LOGIN_PROVIDE");
        if (loginProvider.equals("Jaltetix")) {
            login();
        } else if (loginProvider.equals("Twitter")
                || loginProvider.equals("Facebook")) {
            socialJaltetixLogin();
        } else {
            syncLibrary();
        }
    }


    private void login() {
        String email = SharedPreferenceUtils.loadStringFromPreference("USER_EMAIL");
        String password;
        // If decoding fails, AuthManager is never called, so no callback runs and the library is
        // not synced on this start.
        try {
            password = SharedPreferenceUtils.loadAndDecodeStringFromPreference("USER_PASSWORD");
        } catch (Exception e) {
            String encodedPassword = SharedPreferenceUtils.loadStringFromPreference("USER_PASSWORD");
            // Only used for the log message: a value ending in "=\n" is reported as base64 text.
            boolean isBase64 = encodedPassword != null ? encodedPassword.endsWith("=\n") : false;
            LogUtils.d("Password encryption error:", e.getMessage(), " Password is base64 encrypted:" + isBase64);
            clearLoginInfoFromPreference();
            return;
        }
        AuthManager.getInstance().autoLogin(email, password, loginCallback);
    }


    private void clearLoginInfoFromPreference() {
        // Removes stored data except global entries, flags the account change, marks the user as
        // logged out, then clears cached ids and library data.
        SharedPreferenceUtils.clearAllExceptGlobalData();
        SharedPreferenceUtils.setAccountStatusChange(true);
        SharedPreferenceUtils.storeBooleanInPreference("LOGIN_STATE", false);
        MagazineResInfo.getInstance().clearIds();
        LibraryManager.getInstance().clearAllData();
    }


    private void socialJaltetixLogin() {
        String register_name = SharedPreferenceUtils.loadStringFromPreference("LOGIN_PROVIDE");
        String social_id = SharedPreferenceUtils.loadStringFromPreference("USER_ID");
        String full_name = SharedPreferenceUtils.loadStringFromPreference("FULL_NAME");
        // Login uses the stored provider name, user id and full name.
        mAccountLogin.socialLogin(register_name, social_id, full_name);
        // Both social outcomes, success and failure, lead to a library sync.
        mAccountLogin.setSocialCompleteListener(new SocialCompleteListener() {
            @Override
            public void onSocialSuccess() {
                syncLibrary();

            }


            @Override
            public void onSocialFail(String message) {
                syncLibrary();
            }
        });

    }


    private void syncLibrary() {
        LibraryManager.getInstance().syncLibrary();
    }
}
