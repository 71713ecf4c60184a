/*
 * Null-safe checks on Retrofit responses. validateResponse also requires a 2xx status, while
 * hasResponseBody accepts any status that carries a parsed body.
 */
package com.jaltetix.utils;

import retrofit2.Response;

public class HttpValidator {

    public static boolean validateResponse(Response<?> response) {
        return response != null && response.isSuccessful() && response.body() != null;
    }

    public static boolean hasResponseBody(Response<?> response) {
        return response != null && response.body() != null;
    }
}
