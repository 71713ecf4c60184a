/*
 * Model with a single public int page number that callers read and write directly.
 */
package com.jaltetix.models.jcsip;

public class Page {
    public int number;
}
