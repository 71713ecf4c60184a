/*
 * Thin wrappers over android.util.Log; every method except d logs under one fixed tag.
 */
package com.jaltetix.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "Jaltetix";

    public static void d(String tag, String... parts) {
        // The parts are joined with no separator, so ("a", "b") logs "ab".
        Log.d(tag, String.join("", parts));
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /**
     * Logs at warning level, and String.valueOf turns a null message into the text "null".
     */
    public static void wtf(Object message) {
        Log.w(TAG, String.valueOf(message));
    }
}
