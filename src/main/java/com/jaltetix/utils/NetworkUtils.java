/*
 * init stores the application context rather than the passed one in a static field, so no activity
 * is held there.
 */
package com.jaltetix.utils;

import android.annotation.SuppressLint;
import android.content.Context;

public class NetworkUtils {

    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
