package com.jaltetix.contentLoader;

import android.content.Context;

/**
 * Owns the magazine cache: one folder per magazine id under the app's cache directory, and a
 * metadata store keyed by magazine id.
 */
public class ContentLoader {

    private static final String METADATA_PREFERENCES = "content_loader_metadata";
    private static ContentLoader instance;
    private final Context mContext;

    private ContentLoader(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void initialize(Context context) {
        instance = new ContentLoader(context);
    }

    public static ContentLoader getInstance() {
        return instance;
    }

    public static String getCachePath() {
        return instance.mContext.getCacheDir().getPath();
    }

    public void removeMagazineCacheMetadata(String magazineId) {
        mContext.getSharedPreferences(METADATA_PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .remove(magazineId)
                .apply();
    }
}
