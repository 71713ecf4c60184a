/*
 * Retrofit interface for the two login endpoints. Each is a multipart POST whose reply is parsed
 * as AccountSettings.
 */
package com.jaltetix.manager.apiconnectionmanager.retrofit;

import com.jaltetix.data.accountSettings.AccountSettings;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RFRemoteApi {

    /**
     * Each argument is sent as its own part, named by its annotation.
     */
    @Multipart
    @POST("user/login")
    Call<AccountSettings> login(@Part("email") String email,
                                @Part("password") String password,
                                @Part("device_token") String deviceToken);

    @Multipart
    @POST("user/social/login")
    Call<AccountSettings> socialLogin(@Part("register_name") String registerName,
                                      @Part("social_id") String socialId,
                                      @Part("full_name") String fullName);
}
