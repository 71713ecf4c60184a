/*
 * Builds a Retrofit RFRemoteApi for any base URL, choosing the response converter by a numeric
 * type code: Gson, non-strict SimpleXML or a plain String factory. Each instance builds its own
 * OkHttp client. That client has the status, header, language, cookie and update interceptors but
 * not the JWT interceptor used by JCSIPApi. getApi hands out the proxy built in the constructor.
 */
package com.jaltetix.manager.apiconnectionmanager.retrofit;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.jaltetix.manager.apiconnectionmanager.retrofit.converter.StringConverterFactory;
import com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor.AddHeadersInterceptor;
import com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor.AddLanguageInterceptor;
import com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor.HandleHttpStatusInterceptor;
import com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor.ReceivedCookiesInterceptor;
import com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor.VersionCheckInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RemoteApiService {

    /**
     * Null when the type code is not 1, 2 or 3; getApi then returns null.
     */
    RFRemoteApi rfRemoteApi;
    OkHttpClient client;

    public RemoteApiService(String baseUrl, int converterFactoryType) {
        if (rfRemoteApi == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(Log.isLoggable("OkHttp", Log.DEBUG)
                    ? HttpLoggingInterceptor.Level.BODY
                    : HttpLoggingInterceptor.Level.BASIC);
            client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .addInterceptor(new HandleHttpStatusInterceptor())
                    .addInterceptor(new AddHeadersInterceptor())
                    .addInterceptor(new AddLanguageInterceptor())
                    .addInterceptor(new ReceivedCookiesInterceptor())
                    .addInterceptor(new VersionCheckInterceptor())
                    .build();
        }
        // 1 = Gson, 2 = SimpleXML, 3 = plain String
        if (converterFactoryType == 2
                || converterFactoryType == 1
                || converterFactoryType == 3) {
            // The outer check already limits the code to 1, 2 or 3, so every case of the switch
            // assigns rfRemoteApi; any other code leaves it unset.
            switch (converterFactoryType) {
                case 2:
                    // Non-strict mode ignores XML elements or attributes that are missing from the
                    // model class instead of failing the parse.
                    SimpleXmlConverterFactory xmlFactory = SimpleXmlConverterFactory.createNonStrict();
                    rfRemoteApi = createApi(client, baseUrl, xmlFactory);
                    break;
                case 1:
                    GsonConverterFactory gsonFactory = GsonConverterFactory.create(new GsonBuilder().setLenient().create());
                    rfRemoteApi = createApi(client, baseUrl, gsonFactory);
                    break;
                case 3:
                    StringConverterFactory stringFactory = new StringConverterFactory();
                    rfRemoteApi = createApi(client, baseUrl, stringFactory);
                    break;
            }
        }
    }

    public RFRemoteApi getApi() {
        return rfRemoteApi;
    }

    private RFRemoteApi createApi(OkHttpClient client, String baseUrl, Converter.Factory factory) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(factory)
                .build();
        return retrofit.create(RFRemoteApi.class);
    }
}
