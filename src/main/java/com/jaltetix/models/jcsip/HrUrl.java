/*
 * Model type in the jcsip models package that declares no fields or methods.
 */
package com.jaltetix.models.jcsip;

public class HrUrl {
}
