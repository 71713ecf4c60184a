/*
 * Links a guest account saved in preferences to the current user through one server call, and
 * removes the guest id only when that call succeeds.
 */
package com.jaltetix.manager;

import androidx.annotation.NonNull;

import com.jaltetix.data.accountSettings.BindGuestAccountResponse;
import com.jaltetix.datastorage.SharedPreferenceUtils;
import com.jaltetix.manager.apiconnectionmanager.retrofit.JCSIPApi;
import com.jaltetix.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuestManager {

    /**
     * Created on the first call to getInstance, which is synchronized.
     */
    private static GuestManager instance;

    private GuestManager() {
    }

    public static synchronized GuestManager getInstance() {
        if (instance == null) {
            instance = new GuestManager();
        }
        return instance;
    }

    /**
     * Binds a stored guest account to the logged-in user. Returns false when no guest account is
     * stored; otherwise onBound runs once the call ends, whatever its outcome.
     */
    public boolean bindGuestAccount(final Runnable onBound) {
        String guestId = SharedPreferenceUtils.loadStringFromPreference("GUEST_ID");
        // A missing key reads as "", so this one check covers ids that were never set and ids
        // already removed.
        if (guestId.isEmpty()) {
            return false;
        }
        JCSIPApi.getJcsipEndpoints()
                .bindGuest(guestId)
                .enqueue(new Callback<BindGuestAccountResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<BindGuestAccountResponse> call, @NonNull Response<BindGuestAccountResponse> response) {
                        // Only a successful HTTP status clears GUEST_ID. After any failure the id
                        // stays, so the next call sends it again.
                        if (response.isSuccessful()) {
                            // Storing null removes the key.
                            SharedPreferenceUtils.storeStringInPreference("GUEST_ID", null);
                        } else {
                            LogUtils.e("bindGuest failed: " + response);
                        }
                        // onBound runs on both success and failure, so a caller waiting on it is
                        // always called back once the request ends.
                        onBound.run();
                    }

                    @Override
                    public void onFailure(@NonNull Call<BindGuestAccountResponse> call, @NonNull Throwable t) {
                        LogUtils.e("bindGuest failed: " + t.getMessage());
                        onBound.run();
                    }
                });
        // True means the request was queued, not that binding succeeded.
        return true;
    }
}
