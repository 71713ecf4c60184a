/*
 * Reads the J-App-Update response header and, when an update must be shown, posts an
 * AppUpdateAvailableEvent carrying the header value on the RxBus. The response itself is passed
 * back unchanged, and a missing or empty header skips the check.
 */
package com.jaltetix.manager.apiconnectionmanager.retrofit.interceptor;

import android.util.Log;

import com.jaltetix.datastorage.SharedPreferenceUtils;
import com.jaltetix.rx.RxBus;
import com.jaltetix.rx.RxEventsBox;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class VersionCheckInterceptor implements Interceptor {

    private static final String APP_UPDATE = "J-App-Update";
    private static final String UPDATE_AVAILABLE = "available";
    private static final String UPDATE_FORCE = "force";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String updateState = response.header(APP_UPDATE);
        Log.i(getClass().getName(), "updateState: " + updateState);
        if (!StringUtils.isEmpty(updateState)) {
            boolean allow = allow(updateState);
            boolean availableForDisplay = isAvailableForDisplay();
            Log.i(getClass().getName(), "allow: " + allow + " availableForDisplay: " + availableForDisplay);
            // allow is true only for available, so force or any other value always posts the
            // event. available posts only once the stored UPDATE_DISPLAY_TIME is not after the
            // current time. For example, force posts at any time, while available with a stored
            // time one hour ahead does not post.
            if (notAllow(allow) || availableForDisplay) {
                Log.i(getClass().getName(), "App update available callback");
                RxBus.getDefault().post(new RxEventsBox.AppUpdateAvailableEvent(updateState));
            }
        }
        return response;
    }

    private boolean allow(String updateState) {
        boolean isAvailable = false;
        switch (updateState) {
            case UPDATE_AVAILABLE:
                isAvailable = true;
                break;
            case UPDATE_FORCE:
                isAvailable = false;
                break;
        }
        return isAvailable;
    }

    private boolean isAvailableForDisplay() {
        long showUpdatePopupTime = SharedPreferenceUtils.loadLongFromPreference("UPDATE_DISPLAY_TIME");
        // The stored time is compared in epoch milliseconds against System.currentTimeMillis.
        return showUpdatePopupTime <= System.currentTimeMillis();
    }

    private boolean notAllow(boolean allow) {
        return !allow;
    }
}
