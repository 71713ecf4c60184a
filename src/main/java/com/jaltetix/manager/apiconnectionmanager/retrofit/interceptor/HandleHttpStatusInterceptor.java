/*
 * Watches each response for HTTP 401 without changing the response. When the user is marked logged
 * in, it starts a re-login with the stored email and password. Otherwise it wipes login state,
 * library data and cached IDs. A failed re-login or an unreadable stored password leads to the
 * same wipe.
 */
package com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor;

import com.jaltetix.datastorage.SharedPreferenceUtils;
import com.jaltetix.manager.LibraryManager;
import com.jaltetix.manager.auth.AuthCallback;
import com.jaltetix.manager.auth.AuthManager;
import com.jaltetix.manager.resourcemanager.MagazineResInfo;
import com.jaltetix.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HandleHttpStatusInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The status is read only after the request has run, and the response is returned as is,
        // so the caller still receives the 401 whatever handleHttpStatus does.
        Response response = chain.proceed(request);
        int httpStatus = response.code();
        handleHttpStatus(httpStatus);
        return response;
    }

    private void handleHttpStatus(int status) {
        if (status == 401) {
            if (SharedPreferenceUtils.isUserLoggedIn()) {
                autoLogin();
            } else {
                clearLoginInfoFromPreference();
            }
        }
    }

    private void autoLogin() {
        String userEmail = SharedPreferenceUtils.loadStringFromPreference("USER_EMAIL");
        String userPassword = "";
        // If decoding the stored password throws, the stored value is treated as unusable: the
        // outcome is logged and the user is logged out rather than retried.
        try {
            userPassword = SharedPreferenceUtils.loadAndDecodeStringFromPreference("USER_PASSWORD");
        } catch (Exception e) {
            boolean isBase64 = false;
            String oldPass = SharedPreferenceUtils.loadStringFromPreference("USER_PASSWORD");
            if (oldPass != null) {
                isBase64 = oldPass.endsWith("=\n");
            }
            LogUtils.d("Password encryption error:", e.getMessage()," Password is base64 encrypted:" + isBase64);
            clearLoginInfoFromPreference();
            return;
        }

        AuthCallback callback = new AuthCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String errorCode, String errorDescription) {
                clearLoginInfoFromPreference();
            }
        };
        // This call is made on the OkHttp thread that received the 401, and the callback acts only
        // on failure.
        AuthManager.getInstance().autoLogin(userEmail, userPassword, callback);
    }

    private void clearLoginInfoFromPreference() {
        SharedPreferenceUtils.clearAllExceptGlobalData();
        SharedPreferenceUtils.setAccountStatusChange(true);
        SharedPreferenceUtils.storeBooleanInPreference("LOGIN_STATE", false);
        MagazineResInfo.getInstance().clearIds();
        LibraryManager.getInstance().clearAllData();
    }
}
