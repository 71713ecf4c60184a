/*
 * Rewrites each outgoing request to carry the stored cookie string and the app version name, then
 * passes it down the OkHttp chain.
 */
package com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor;

import com.jaltetix.BuildConfig;
import com.jaltetix.datastorage.SharedPreferenceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored cookies and the app version; the server answers with J-App-Update.
 */
public class AddHeadersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String cookies = SharedPreferenceUtils.loadStringFromPreference("COOKIES");
        // An empty stored value leaves the Cookie header off. Otherwise header() replaces any
        // Cookie value the request already had rather than adding a second one.
        if (!cookies.isEmpty()) {
            builder.header("Cookie", cookies);
        }
        builder.header("J-App-Version", BuildConfig.VERSION_NAME);
        return chain.proceed(builder.build());
    }
}
