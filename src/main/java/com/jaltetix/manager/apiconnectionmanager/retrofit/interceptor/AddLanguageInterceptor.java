/*
 * Appends a lang query parameter to every request. It uses the app's lang string resource, or the
 * device's first locale language when that resource is blank, and falls back to en when the result
 * does not appear in the supported_languages resource.
 */
package com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor;

import android.content.res.Resources;
import android.os.Build;

import com.jaltetix.JaltetixApplication;
import com.jaltetix.R;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class AddLanguageInterceptor implements Interceptor{

    private static final String LANG = "lang";
    private static final String DEFAULT_LANG = "en";
    /**
     * This field is static, so the supported list is read once and shared by all instances. value
     * is recomputed on every request, so a locale change takes effect on the next call.
     */
    private static String supportedLanguageSet;
    private String value;

    @Override
    public Response intercept(Chain chain) throws IOException {
        initLanguage();
        Request request = chain.request();

        HttpUrl url = request.url().newBuilder()
                .addQueryParameter(LANG, value)
                .build();
        request = request.newBuilder()
                .url(url)
                .build();

        return chain.proceed(request);
    }

    private void initLanguage() {
        Resources resources = JaltetixApplication.getContext().getResources();
        value = resources.getString(R.string.lang);
        if (StringUtils.isBlank(value)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                value = resources.getConfiguration().getLocales().get(0).getLanguage();
            } else {
                value = resources.getConfiguration().locale.getLanguage();
            }
        }
        if (StringUtils.isBlank(supportedLanguageSet)) {
            supportedLanguageSet = resources.getString(R.string.supported_languages);
        }
        // This is a substring test on the resource text, not a match against a parsed list.
        if (!supportedLanguageSet.contains(value)) {
            value = DEFAULT_LANG;
        }
    }
}
