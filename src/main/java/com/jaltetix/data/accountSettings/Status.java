/*
 * Model holding a code and a message, with getters and no setters.
 */
package com.jaltetix.data.accountSettings;

public class Status {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
