/*
 * Stand-in for the analytics service's tracker, which no registry here serves. It records
 * nothing and sends nothing.
 */
package com.google.android.gms.analytics;

public class Tracker {
}
