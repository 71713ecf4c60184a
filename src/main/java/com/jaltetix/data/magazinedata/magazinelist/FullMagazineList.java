/*
 * Model class with no fields or methods.
 */
package com.jaltetix.data.magazinedata.magazinelist;

public class FullMagazineList {
}
