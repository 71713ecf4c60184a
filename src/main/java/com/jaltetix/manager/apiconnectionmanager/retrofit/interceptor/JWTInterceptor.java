/*
 * Sends the token stored under JWT with each request and reads it back from the response. Any
 * Authorization value in the response replaces the stored token for later requests.
 */
package com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor;

import android.text.TextUtils;

import com.jaltetix.datastorage.SharedPreferenceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the token that a response's Authorization header carries and sends it back as a bearer
 * token.
 */
public class JWTInterceptor implements Interceptor {

    private static final String AUTHORIZATION = "Authorization";
    private static final String BEARER = "Bearer ";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = SharedPreferenceUtils.loadStringFromPreference("JWT");
        // Without a stored token the request goes out untouched, so any Authorization header it
        // already carried is kept.
        if (!token.isEmpty()) {
            request = request.newBuilder().header(AUTHORIZATION, BEARER + token).build();
        }
        Response response = chain.proceed(request);
        String received = response.header(AUTHORIZATION);
        if (!TextUtils.isEmpty(received)) {
            // The prefix is stripped before storing, so a response value of "Bearer abc" is saved
            // as abc and then sent as "Bearer abc", not with the prefix doubled.
            SharedPreferenceUtils.storeStringInPreference("JWT",
                    received.startsWith(BEARER) ? received.substring(BEARER.length()) : received);
        }
        return response;
    }
}
