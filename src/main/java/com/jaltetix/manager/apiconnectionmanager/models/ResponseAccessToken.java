package com.jaltetix.manager.apiconnectionmanager.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model that nests secure_string inside a data object; data may be null.
 */
public class ResponseAccessToken {
    public Data data;

    public static class Data {
        @SerializedName("secure_string")
        public String secureString;
    }
}
