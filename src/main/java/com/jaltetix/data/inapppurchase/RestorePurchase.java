/*
 * Model class with no fields or methods.
 */
package com.jaltetix.data.inapppurchase;

public class RestorePurchase {
}
