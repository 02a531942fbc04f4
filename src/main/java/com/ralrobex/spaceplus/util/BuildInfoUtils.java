/*
 * Exposes the device model and OS release string straight from Build, with no caching or fallback.
 */
package com.ralrobex.spaceplus.util;

import android.os.Build;

public class BuildInfoUtils {
    private static final String TAG = BuildInfoUtils.class.getName();

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
