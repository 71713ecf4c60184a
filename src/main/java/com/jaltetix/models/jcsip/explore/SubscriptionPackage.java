/*
 * Model whose only content is a public string id, set and read directly.
 */
package com.jaltetix.models.jcsip.explore;

public class SubscriptionPackage {
    public String id;
}
