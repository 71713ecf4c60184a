/*
 * Reports the outcome of an auth attempt: success, or an error code with a description.
 */
package com.jaltetix.manager.auth;

public interface AuthCallback {

    void onSuccess();

    void onFailure(String errorCode, String errorDescription);
}
