/*
 * Holds in memory the ids of the magazines in the user's library. syncLibrary fetches the library
 * and swaps in a newly built id set, and clearAllData swaps in an empty one.
 * isNotLibraryInDownloadState answers from whichever set is current.
 */
package com.jaltetix.manager;

import androidx.annotation.NonNull;

import com.jaltetix.manager.apiconnectionmanager.models.ResponseUserLibrary;
import com.jaltetix.manager.apiconnectionmanager.retrofit.JCSIPApi;
import com.jaltetix.models.jcsip.Magazine;
import com.jaltetix.utils.HttpValidator;
import com.jaltetix.utils.LogUtils;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the ids of the magazines in the user's library, as the server last gave them.
 */
public class LibraryManager {

    private static LibraryManager instance;
    /**
     * volatile and always replaced whole, never changed in place, so a reader on another thread
     * sees either the old set or the new one.
     */
    private volatile Set<String> mMagazineIds = new HashSet<>();

    private LibraryManager() {
    }

    public static synchronized LibraryManager getInstance() {
        if (instance == null) {
            instance = new LibraryManager();
        }
        return instance;
    }

    /**
     * A failed call keeps the ids from the last sync.
     */
    public void syncLibrary() {
        JCSIPApi.getJcsipEndpoints()
                .fetchUserLibrary(0, 100)
                .enqueue(new Callback<ResponseUserLibrary>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseUserLibrary> call, @NonNull Response<ResponseUserLibrary> response) {
                        if (HttpValidator.validateResponse(response) && response.body().data != null) {
                            // The set is filled before it is published, so readers never see a
                            // partly built set.
                            Set<String> ids = new HashSet<>();
                            for (Magazine magazine : response.body().data) {
                                ids.add(magazine.id);
                            }
                            // Duplicate ids collapse into one entry. An empty list publishes an
                            // empty set, so every id then reads as not in the library.
                            mMagazineIds = ids;
                        } else {
                            LogUtils.e("syncLibrary failed: " + response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseUserLibrary> call, @NonNull Throwable t) {
                        LogUtils.e("syncLibrary failed: " + t.getMessage());
                    }
                });
    }

    public void clearAllData() {
        mMagazineIds = new HashSet<>();
    }

    public boolean isNotLibraryInDownloadState(String magazineId) {
        // Also true before any sync has finished and after clearAllData.
        return !mMagazineIds.contains(magazineId);
    }
}
