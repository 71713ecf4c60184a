/*
 * Model class with no fields or methods.
 */
package com.jaltetix.data.accountSettings;

public class PrivateMagazineAccess {
}
