/*
 * Deletes cached magazine content. Each magazine's files live in a directory named after its id
 * under ContentLoader's cache path. Removal deletes files recursively and then drops that
 * magazine's cache metadata in ContentLoader. initialize must run before getInstance returns
 * anything but null.
 */
package com.jaltetix.manager.resourcemanager.impl;

import com.jaltetix.contentLoader.ContentLoader;
import com.jaltetix.manager.LibraryManager;
import com.jaltetix.utils.LogUtils;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class MagazineResourceManager {
    /**
     * Volatile so the double-checked locking in initialize publishes a fully constructed instance
     * to other threads.
     */
    private static volatile MagazineResourceManager magazineResourceManager;

    private MagazineResourceManager() {
    }

    public static void initialize() {
        if (magazineResourceManager == null) {
            synchronized (MagazineResourceManager.class) {
                if (magazineResourceManager == null) {
                    magazineResourceManager = new MagazineResourceManager();
                }
            }
        }
    }

    /**
     * Returns null until initialize has been called.
     */
    public static MagazineResourceManager getInstance() {
        return magazineResourceManager;
    }

    /**
     * File deletion runs before the metadata is removed, so metadata is purged even when the
     * directory does not exist.
     */
    public void removeMagazineResources(String magazineId) {
        LogUtils.i("removeResources magazineId: " + magazineId);

        File magazineDir = getMagazineDir(magazineId);
        removeAllFiles(magazineDir);
        removeMagazineCacheMetadata(magazineId);
    }

    private File getMagazineDir(String magazineId) {
        return new File(getCacheDirectory(), magazineId);
    }

    // Deletes all files below the directory; the directories themselves are kept
    private void removeAllFiles(File dir) {
        // listFiles returns null for a missing directory or on an I/O error, which turns the call
        // into a no-op.
        if (dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    removeAllFiles(file);
                } else {
                    file.delete();
                }
            }
        }
    }

    public void cleanupUnusableResources() {
        LogUtils.i("cleanupUnusableResources");

        File cacheDir = getCacheDirectory();
        if (cacheDir.listFiles() != null) {
            for (File file : cacheDir.listFiles()) {
                // Only directories with all-digit names count as magazine caches, e.g. "1234" is
                // examined while "fonts" is skipped.
                if (file.isDirectory() && StringUtils.isNumeric(file.getName())) {
                    LibraryManager lm = LibraryManager.getInstance();

                    // Directories whose magazine the library reports as being downloaded are kept.
                    if (lm.isNotLibraryInDownloadState(file.getName())) {
                        removeAllFiles(file);
                        removeMagazineCacheMetadata(file.getName());
                    }
                }
            }
        }
    }

    private File getCacheDirectory() {
        return new File(ContentLoader.getCachePath());
    }

    private void removeMagazineCacheMetadata(String magazineId) {
        ContentLoader.getInstance().removeMagazineCacheMetadata(magazineId);
    }
}
