package com.jaltetix.manager.apiconnectionmanager.models;

import com.jaltetix.models.jcsip.Magazine;

import java.util.List;

/**
 * Gson model of the user library; LibraryManager treats a null data as failure.
 */
public class ResponseUserLibrary {
    public List<Magazine> data;
}
