/*
 * Reads the cookies from each response after the rest of the chain has run. It replaces the stored
 * COOKIES value that AddHeadersInterceptor sends on later requests.
 */
package com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor;

import android.text.TextUtils;

import com.jaltetix.datastorage.SharedPreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stores the name=value pairs of a response's Set-Cookie headers as COOKIES.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> cookies = new ArrayList<>();
        for (String header : response.headers("Set-Cookie")) {
            // Keeps only the part before the first semicolon, so "sid=7; Path=/; HttpOnly" becomes
            // sid=7 and the attribute parts are dropped.
            cookies.add(header.split(";", 2)[0].trim());
        }
        // A response without Set-Cookie leaves the stored value as it was. A response with any
        // such header replaces it whole rather than merging.
        if (!cookies.isEmpty()) {
            SharedPreferenceUtils.storeStringInPreference("COOKIES", TextUtils.join("; ", cookies));
        }
        return response;
    }
}
