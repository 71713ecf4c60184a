package com.jaltetix.manager.apiconnectionmanager.models;

/**
 * A reply model with no fields.
 */
public class ResponseBoughtMagazines {
}
