/*
 * Checks that LocaleManager.getLocale follows the device configuration set through Robolectric
 * qualifiers, returning the matching language and region Locale.
 */
package com.jaltetix;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleManagerTest {

    @Test
    public void emptyLangGivesTheDeviceLocale() {
        // de-rDE is the qualifier form of language de with region DE, which Locale.GERMANY also
        // denotes.
        RuntimeEnvironment.setQualifiers("de-rDE");
        assertEquals(Locale.GERMANY, LocaleManager.getLocale(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("fr-rCA");
        assertEquals(Locale.CANADA_FRENCH, LocaleManager.getLocale(RuntimeEnvironment.getApplication()));
    }
}
