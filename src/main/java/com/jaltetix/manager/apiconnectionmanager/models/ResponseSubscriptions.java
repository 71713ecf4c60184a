package com.jaltetix.manager.apiconnectionmanager.models;

import com.jaltetix.models.jcsip.explore.SubscriptionPackage;

import java.util.List;

/**
 * Gson model of the subscription list; AccountLogin treats a null data as failure.
 */
public class ResponseSubscriptions {
    public List<SubscriptionPackage> data;
}
