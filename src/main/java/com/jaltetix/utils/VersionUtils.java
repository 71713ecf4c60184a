/*
 * Tells whether the device runs API level 21 or higher.
 */
package com.jaltetix.utils;

import android.os.Build;

public class VersionUtils {

    public static boolean isHigherEqualToLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
