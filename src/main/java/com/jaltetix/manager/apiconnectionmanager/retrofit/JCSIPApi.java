/*
 * Builds, on first request, one Retrofit client for the mobile API and returns that same
 * JCSIPEndpoints proxy to every later caller. Requests pass through an OkHttp chain that checks
 * the HTTP status, adds a JWT, headers and a lang query parameter, reads cookies and the update
 * header, then logs. Replies are converted by the scalars converter for String and primitive
 * types, and by a lenient Gson with a custom Page deserializer for everything else.
 */
package com.jaltetix.manager.apiconnectionmanager.retrofit;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor.AddHeadersInterceptor;
import com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor.AddLanguageInterceptor;
import com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor.HandleHttpStatusInterceptor;
import com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor.JWTInterceptor;
import com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor.ReceivedCookiesInterceptor;
import com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor.VersionCheckInterceptor;
import com.jaltetix.models.jcsip.Page;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class JCSIPApi {

    /**
     * The jcsip.url system property points the app at another server, such as a local one.
     */
    public static final String BASE_URL = System.getProperty("jcsip.url", "https://www.jaltetix.com/jcsip/mobile/v1/");

    /**
     * Cached proxy; it stays null until the first getJcsipEndpoints call builds it.
     */
    private static JCSIPEndpoints jcsipEndpoints;

    public static JCSIPEndpoints getJcsipEndpoints() {
        if (jcsipEndpoints == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Full bodies are logged only when the OkHttp log tag is enabled at DEBUG; otherwise
            // only the request and response lines are logged.
            logging.setLevel(Log.isLoggable("OkHttp", Log.DEBUG)
                    ? HttpLoggingInterceptor.Level.BODY
                    : HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient restClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new HandleHttpStatusInterceptor())
                    .addInterceptor(new JWTInterceptor())
                    .addInterceptor(new AddHeadersInterceptor())
                    .addInterceptor(new AddLanguageInterceptor())
                    .addInterceptor(new ReceivedCookiesInterceptor())
                    .addInterceptor(new VersionCheckInterceptor())
                    .addInterceptor(logging)
                    .build();
            GsonConverterFactory factory = GsonConverterFactory.create(new GsonBuilder()
                    .setLenient()
                    .registerTypeAdapter(Page.class, new PageDeserializer())
                    .create()
            );
            Retrofit retrofit = new Retrofit.Builder()
                    .client(restClient)
                    .baseUrl(BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(factory)
                    .build();
            jcsipEndpoints = retrofit.create(JCSIPEndpoints.class);
        }
        return jcsipEndpoints;
    }
}
