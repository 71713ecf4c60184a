/*
 * Declares the mobile API as a Retrofit interface, with each method mapped to one relative path
 * that Retrofit resolves against the base URL it is built with. Each method returns a Call, and
 * nothing is sent until the caller executes or enqueues it. Path values fill the {placeholders},
 * Query values become URL parameters, and multipart methods send each Part as its own body part.
 */
package com.jaltetix.manager.apiconnectionmanager.retrofit;

import com.jaltetix.data.accountSettings.BindGuestAccountResponse;
import com.jaltetix.data.accountSettings.CreateGuestAccountResponse;
import com.jaltetix.data.accountSettings.PrivateMagazineAccess;
import com.jaltetix.data.banner.Banners;
import com.jaltetix.data.inapppurchase.RestorePurchase;
import com.jaltetix.data.magazinedata.magazinelist.FullMagazineList;
import com.jaltetix.manager.apiconnectionmanager.models.CanAccessResponse;
import com.jaltetix.manager.apiconnectionmanager.models.MagazineIdResponse;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseAccessToken;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseBoughtMagazines;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseCategories;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseExplore;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseFeaturedMagazines;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseMagazineFull;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseMagazineMetadata;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseMagazineSets;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseSearchMagazines;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseSetMagazineCount;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseSetMagazines;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseSubscriptions;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseUpdateNotificationSettings;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseUpdateNotificationToken;
import com.jaltetix.manager.apiconnectionmanager.models.ResponseUserLibrary;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface JCSIPEndpoints {

    /**
     * With the JCSIPApi base URL ending in v1/, this resolves to .../mobile/v1/user/guest/reg; a
     * leading slash here would drop the base path instead.
     */
    @POST("user/guest/reg")
    Call<CreateGuestAccountResponse> registerGuest();

    /**
     * Path values are URL-encoded, so an ID containing a slash is sent as %2F rather than adding a
     * path segment.
     */
    @POST("user/guest/bind/{guestID}")
    Call<BindGuestAccountResponse> bindGuest(@Path("guestID") String guestID);

    @GET("magazine/list")
    Call<ResponseMagazineSets> fetchSetsOfMagazines();

    @GET("magazine/bought")
    Call<ResponseBoughtMagazines> fetchBoughtMagazinesIDs();

    /**
     * Both parameters are ints, so they are always sent; a null boxed value would have let
     * Retrofit omit them.
     */
    @GET("magazine/library")
    Call<ResponseUserLibrary> fetchUserLibrary(@Query("offset") int offset,
                                               @Query("limit") int limit);

    /**
     * The restorable parameter is part of the fixed path and is sent with no value.
     */
    @GET("magazine/library?restorable")
    Call<ResponseUserLibrary> fetchRestorableItems();

    @GET("magazine/typesWithTransCategories")
    Call<ResponseCategories> fetchCategories();

    /**
     * This method and the other lookups on magazine/ share one path and differ only in their query
     * parameters; here a request reads set_id=...&offset=0&limit=20 for the first page of 20.
     */
    @GET("magazine/")
    Call<ResponseSetMagazines> fetchMagazinesForSet(@Query("set_id") String setId,
                                                    @Query("offset") int offset,
                                                    @Query("limit") int limit);

    /**
     * featured is sent as the text true or false.
     */
    @GET("magazine/")
    Call<ResponseFeaturedMagazines> fetchFeaturedMagazines(@Query("featured") boolean featured,
                                                           @Query("offset") int offset,
                                                           @Query("limit") int limit);

    @GET("magazine/{id}")
    Call<ResponseMagazineFull> fetchMagazine(@Path(value = "id") String magazineId);

    @GET("magazine/{id}/metadata")
    Call<ResponseMagazineMetadata> fetchMagazineMetadata(@Path(value = "id") String magazineId);

    /**
     * A null keyword drops the keywords parameter entirely, which leaves only limit.
     */
    @GET("magazine/")
    Call<ResponseSearchMagazines> fetchMagazinesByKeyword(@Query("keywords") String keyword,
                                                          @Query("limit") int limit);

    @GET("magazine/id/{shareId}")
    Call<MagazineIdResponse> getMagazineId(@Path(value = "shareId") String shareId);

    /**
     * count is a path segment, so a count of 10 requests magazine/explore/true/10.
     */
    @GET("magazine/explore/true/{count}")
    Call<ResponseExplore> fetchExploreMagazines(@Path(value = "count") int count);

    @GET("magazine/access")
    Call<CanAccessResponse> checkCanAccess();

    /**
     * Call<Object> leaves the body untyped: Gson turns it into maps, lists, strings or numbers, so
     * callers get no model class for the reply.
     */
    @POST("magazine/addItemToLibrary/{itemID}")
    Call<Object> addItemToLibrary(@Path(value = "itemID") String itemID);

    @POST("magazine/removeIssueFromLibrary/{itemID}")
    Call<Object> removeIssueFromLibrary(@Path(value = "itemID") String itemID);

    @POST("magazine/restoreItemToLibrary/{itemID}")
    Call<Object> restoreItemToLibrary(@Path(value = "itemID") String itemID);

    @GET("magazine/count")
    Call<ResponseSetMagazineCount> fetchSetMagazineCount(@Query("set_id") String setID);

    /**
     * A String part, such as this one, is sent as plain text by the scalars converter, ahead of
     * the Gson converter.
     */
    @Multipart
    @POST("magazine/access/check/{magID}")
    Call<PrivateMagazineAccess> checkMagazinePassword(@Path(value = "magID") String magazineID,
                                                      @Part("password") String password);

    @GET("magazine/")
    Call<FullMagazineList> getMagazineListWithSelectedCategory(@Query("category_type_id") String categoryTypeID,
                                                               @Query("category_id") String categoryID,
                                                               @Query("offset") int offset);

    @GET("user/authToken")
    Call<ResponseAccessToken> fetchAccessToken();

    /**
     * RequestBody parts bypass the converters and keep the media type the caller gave them.
     */
    @POST("device/linkDevice")
    @Multipart
    Call<ResponseUpdateNotificationToken> pushDeviceToken(@Part("device_token") RequestBody pushToken);

    /**
     * The scalars converter does not handle a HashMap, so the settings part falls through to the
     * Gson converter and is sent as a JSON body part; the token part is sent as the caller built
     * it.
     */
    @Multipart
    @POST("device/notificationSettings")
    Call<ResponseUpdateNotificationSettings> updateNotificationSettings(@Part("settings") HashMap<String, Object> settings,
                                                                        @Part("device_token") RequestBody deviceToken);

    @GET("subscription/")
    Call<ResponseSubscriptions> fetchSubscriptions();

    /**
     * The caller builds the JSON array text and wraps it in a RequestBody, so it is sent
     * unchanged.
     */
    @Multipart
    @POST("payment/reg-purchases")
    Call<Object> registerInAppPurchases(@Part("purchases") RequestBody jsonArray);

    @Multipart
    @POST("subscription/cancel")
    Call<Object> cancelSubscription(@Part("subscription_ids") RequestBody jsonArray);

    @Multipart
    @POST("payment/purchase/restore")
    Call<RestorePurchase> restorePurchase(@Part("products") RequestBody requestBody);

    /**
     * All three parameters are Strings, and a null value omits that parameter from the URL.
     */
    @GET("app/banners")
    Call<Banners> getBanner(@Query("app") String appBundle,
                            @Query("device_type") String deviceType,
                            @Query("size") String size);
}
