/*
 * Lets Retrofit give calls that return String the whole response body as text.
 */
package com.jaltetix.manager.apiconnectionmanager.retrofit.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gives the response body as text for calls that return String.
 */
public class StringConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return ResponseBody::string;
        }
        // Null means this factory declines the type, so Retrofit tries the next registered
        // converter factory.
        return null;
    }
}
