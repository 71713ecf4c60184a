/*
 * Lazily created process-wide singleton that holds a list of magazine ids. The list is only
 * touched through synchronized methods on the single instance.
 */
package com.jaltetix.manager.resourcemanager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ids of the magazines whose resources are known.
 */
public class MagazineResInfo {

    private static MagazineResInfo instance;
    private final List<String> mMagazineIds = new ArrayList<>();

    private MagazineResInfo() {
    }

    /**
     * Synchronized so that two threads cannot both see null and create separate instances.
     */
    public static synchronized MagazineResInfo getInstance() {
        if (instance == null) {
            instance = new MagazineResInfo();
        }
        return instance;
    }

    public synchronized void clearIds() {
        mMagazineIds.clear();
    }
}
