/*
 * Wraps the login endpoints. Each method takes the API from one RemoteApiService and returns the
 * Call without starting it, so the caller chooses enqueue or execute.
 */
package com.jaltetix.manager.apiconnectionmanager;

import com.jaltetix.data.accountSettings.AccountSettings;
import com.jaltetix.manager.apiconnectionmanager.retrofit.JCSIPApi;
import com.jaltetix.manager.apiconnectionmanager.retrofit.RemoteApiService;

import retrofit2.Call;

public class RemoteApiManager {

    private final RemoteApiService mRemoteApiService;

    public RemoteApiManager() {
        // Each RemoteApiManager builds its own service against JCSIPApi.BASE_URL.
        mRemoteApiService = new RemoteApiService(JCSIPApi.BASE_URL, 1);
    }

    public Call<AccountSettings> login(String email, String passwordHash, String deviceToken) {
        return mRemoteApiService.getApi().login(email, passwordHash, deviceToken);
    }

    public Call<AccountSettings> socialLogin(String registerName, String socialId, String fullName) {
        return mRemoteApiService.getApi().socialLogin(registerName, socialId, fullName);
    }
}
