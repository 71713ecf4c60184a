/*
 * Lazily created singleton that uploads the device's stored notification token to the JCSIP API.
 * sendToken wraps the token as a plain-text body and enqueues the call through Retrofit. The
 * outcome is only logged, so callers get no result and a failed upload is not retried here.
 */
package com.jaltetix.notifications;

import androidx.annotation.NonNull;

import com.jaltetix.datastorage.SharedPreferenceUtils;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseUpdateNotificationToken;
import com.jaltetix.manager.apiconnectionmanager.retrofit.JCSIPApi;
import com.jaltetix.utils.LogUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationSettingsManager {

    private static NotificationSettingsManager instance;

    private NotificationSettingsManager() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized NotificationSettingsManager getInstance() {
        if (instance == null) {
            instance = new NotificationSettingsManager();
        }
        return instance;
    }

    /**
     * Links the stored notification token to the account; does nothing without one.
     */
    public void sendToken() {
        String token = SharedPreferenceUtils.getNotificationToken();
        if (token.isEmpty()) {
            return;
        }
        // The token is sent as the raw request body with a text/plain media type rather than
        // inside JSON.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), token);
        // enqueue returns at once and runs the request asynchronously, so sendToken finishes
        // before the server has answered.
        JCSIPApi.getJcsipEndpoints()
                .pushDeviceToken(body)
                .enqueue(new Callback<ResponseUpdateNotificationToken>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseUpdateNotificationToken> call, @NonNull Response<ResponseUpdateNotificationToken> response) {
                        // Every HTTP status, error codes included, arrives here, and only the code
                        // is logged.
                        LogUtils.i("pushDeviceToken: " + response.code());
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseUpdateNotificationToken> call, @NonNull Throwable t) {
                        // Only network or conversion failures reach this branch, and the message
                        // is logged without a retry.
                        LogUtils.e("pushDeviceToken failed: " + t.getMessage());
                    }
                });
    }
}
