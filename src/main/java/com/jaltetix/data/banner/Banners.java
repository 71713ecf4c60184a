/*
 * Model class with no fields or methods.
 */
package com.jaltetix.data.banner;

public class Banners {
}
