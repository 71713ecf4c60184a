package com.jaltetix.data.accountSettings;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an account reply: an error number, a code, a message and the user's full name, all
 * read through getters.
 */
public class AccountSettings {
    /**
     * AccountLogin treats 0 as success.
     */
    private int error;
    private String code;
    private String msg;

    @SerializedName("user_full_name")
    private String userFullName;

    public int getError() {
        return error;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserFullName() {
        return userFullName;
    }
}
