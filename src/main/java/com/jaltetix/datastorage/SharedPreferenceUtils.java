/*
 * Reads and writes the app's settings and login data in one private preferences file. Strings read
 * as "" when missing, and a null write removes the key. The encrypted variants wrap these through
 * Encryption. On log-out, clearAllExceptGlobalData keeps only the keys in GLOBAL_KEYS.
 */
package com.jaltetix.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltetix.JaltetixApplication;
import com.jaltetix.utils.Encryption;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps the app's settings and login data in one private preferences file.
 */
public class SharedPreferenceUtils {

    private static final String PREFERENCES_NAME = "jaltetix_preferences";
    /**
     * Any key not in this list counts as per-user data and is removed by clearAllExceptGlobalData.
     */
    private static final List<String> GLOBAL_KEYS = Arrays.asList("NOTIFICATION_TOKEN", "UPDATE_DISPLAY_TIME");

    private static SharedPreferences getPreferences() {
        // The file is looked up through JaltetixApplication.getContext on each call, so that
        // context must be available before any method here runs.
        return JaltetixApplication.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gives "" for a key that is not stored, never null.
     */
    public static String loadStringFromPreference(String key) {
        return getPreferences().getString(key, "");
    }

    /**
     * A null value removes the key.
     */
    public static void storeStringInPreference(String key, String value) {
        if (value == null) {
            getPreferences().edit().remove(key).apply();
        } else {
            // apply writes to disk later, but reads in the same process see the new value at once.
            getPreferences().edit().putString(key, value).apply();
        }
    }

    public static void storeAndEncodeStringInPreference(String key, String value) {
        storeStringInPreference(key, Encryption.encrypt(value));
    }

    /**
     * Throws whatever Encryption.decrypt throws; a key that is missing reaches it as the empty
     * string.
     */
    public static String loadAndDecodeStringFromPreference(String key) throws Exception {
        return Encryption.decrypt(loadStringFromPreference(key));
    }

    public static void storeBooleanInPreference(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static long loadLongFromPreference(String key) {
        // Gives 0 when the key is missing.
        return getPreferences().getLong(key, 0);
    }

    public static boolean isUserLoggedIn() {
        // AccountLogin.socialLogin sets LOGIN_STATE to true after a successful reply; a missing
        // key reads as logged out.
        return getPreferences().getBoolean("LOGIN_STATE", false);
    }

    public static void setAccountStatusChange(boolean changed) {
        storeBooleanInPreference("ACCOUNT_STATUS_CHANGE", changed);
    }

    public static String getNotificationToken() {
        return loadStringFromPreference("NOTIFICATION_TOKEN");
    }

    /**
     * Removes every key but the global ones, which outlive a log-out.
     */
    public static void clearAllExceptGlobalData() {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Removals are queued on one editor while iterating and applied together once the loop
        // ends.
        for (String key : getPreferences().getAll().keySet()) {
            if (!GLOBAL_KEYS.contains(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
