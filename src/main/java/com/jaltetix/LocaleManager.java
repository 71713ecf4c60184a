/*
 * Chooses the app locale. A non-blank R.string.lang forces that language together with
 * R.string.country. Otherwise the first locale of the current configuration is used, read through
 * getLocales on Android N and later and through the older locale field before that.
 */
package com.jaltetix;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.jaltetix.utils.LogUtils;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class LocaleManager {

    public static Locale getLocale(final Context context) {
        Locale locale;
        Resources res = context.getResources();
        String overrideLocale = res.getString(R.string.lang);
        String country = res.getString(R.string.country);
        if (StringUtils.isNotBlank(overrideLocale)) {
            locale = new Locale(overrideLocale, country);
        } else {
            Configuration config = new Configuration(res.getConfiguration());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = config.getLocales().get(0);
            }  else {
                locale = config.locale;
            }
        }
        LogUtils.i("Application running with locale: " + locale.getLanguage());
        return locale;
    }
}
