/*
 * Gson model of a magazine as returned by the API. Annotated fields map snake_case JSON keys to
 * Java names. Unannotated fields match JSON keys by their field name under Gson's default naming,
 * so renaming them changes which key they read. It carries issue metadata, pricing and in-app
 * purchase packages, cover and image URLs, tile geometry for two zoom levels, and the page list.
 */
package com.jaltetix.models.jcsip;

import com.google.gson.annotations.SerializedName;
import com.jaltetix.models.jcsip.explore.SubscriptionPackage;

import java.util.List;

public class Magazine {
    public String id;
    public String uid;
    public String title;
    public String description;
    public String volume;

    public String width;
    public String height;

    @SerializedName("set_id")
    public String setID;

    @SerializedName("set_title")
    public String setTitle;

    @SerializedName("account_id")
    public String accountID;

    @SerializedName("lang_id")
    public String langID;

    @SerializedName("layout_type")
    public String layoutType;

    @SerializedName("modify_date")
    public String modifyDate;

    /**
     * Parsed as an int, so the JSON value must be numeric.
     */
    @SerializedName("page_count")
    public int pageCount;

    @SerializedName("page_transition_mode")
    public String pageTransitionMode;

    public String labels;
    public double price;

    @SerializedName("iap_product_id")
    public String iapProductID;

    @SerializedName("short_url")
    public String shortUrl;

    /**
     * Separate from price; both are doubles parsed from JSON numbers.
     */
    @SerializedName("iap_price")
    public double iapPrice;

    @SerializedName("img_base_url")
    public String imgBaseUrl;

    @SerializedName("storage_access_key")
    public String storageAccessKey;

    /**
     * No annotation, so these read JSON keys spelled exactly "z2X", "z2Y", "z2TileWidth" and
     * "z2TileHeight".
     */
    public int z2X;
    public int z2Y;
    public int z2TileWidth;
    public int z2TileHeight;

    @SerializedName("plain_text_url")
    public String plainTextUrl;

    /**
     * Longs, so large epoch values do not overflow.
     */
    @SerializedName("current_timestamp")
    public long currentTimestamp;

    @SerializedName("subscription_status")
    public String subscriptionStatus;

    @SerializedName("modify_timestamp")
    public long modifyTimestamp;

    @SerializedName("preview_pages")
    public String previewPages;

    @SerializedName("iap_full_access_subscription_packages") // Json value is an array
    public List<SubscriptionPackage> iapFullAccessSubscriptionPackages;

    @SerializedName("iap_subscription_packages") // Json value is an array
    public List<SubscriptionPackage> iapSubscriptionPackages;

    @SerializedName("can_share")
    public boolean canShare;

    /**
     * Kept as an int flag rather than a boolean, matching a numeric JSON value.
     */
    @SerializedName("is_latest_issue")
    public int isLatestIssue;

    @SerializedName("cover_url")
    public String coverUrl;

    @SerializedName("cover_url_mr")
    public String coverUrlMR;

    @SerializedName("cover_url_hr")
    public String coverUrlHR;

    @SerializedName("cover_url_sr")
    public String coverUrlSR;

    public int z1X;
    public int z1Y;

    /**
     * The JSON key name differs from the field name, so renaming the field is safe but the
     * annotation must stay.
     */
    @SerializedName("img_url_patterns")
    public HrUrl hrUrl;

    public int imgWz1;
    public int imgHz1;

    public int imgWz2;
    public int imgHz2;

    /**
     * Read from the JSON key "pages"; stays null when the key is absent.
     */
    public List<Page> pages;

}
