/*
 * Forces the app's resources to a given language and country by rewriting the application
 * context's configuration in place.
 */
package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ralrobex.spaceplus.base.utils.DebugConfig;
import com.tcl.framework.log.NLog;

import java.util.Locale;

public class LocaleUtils {
    /**
     * The locale goes onto the application context's Resources, not the passed context's own.
     * updateConfiguration reuses the current display metrics, so only the locale changes.
     */
    public static void setLocale(String language, String country, Context activity) {

        Locale locale = new Locale(language, country);
        Resources resources = activity.getApplicationContext().getResources();
        if (resources != null) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                configuration.locale = locale;
                if (DebugConfig.isDebug()) {
                    if (null != locale) {
                        NLog.i("LanguageUtil", "locale %s %s", locale.getCountry(), locale.getLanguage());
                    }
                }
                resources.updateConfiguration(configuration, dm);
            }
        }
    }
}
