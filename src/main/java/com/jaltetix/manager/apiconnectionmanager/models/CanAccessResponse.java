package com.jaltetix.manager.apiconnectionmanager.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model whose can_access value arrives as a string, not a boolean.
 */
public class CanAccessResponse {
    @SerializedName("can_access")
    private String canAccess;

    public String getCanAccess() {
        return canAccess;
    }
}
