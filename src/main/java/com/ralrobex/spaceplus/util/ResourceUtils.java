/*
 * Looks up a string resource through the application context and returns "" instead of failing.
 */
package com.ralrobex.spaceplus.util;

import android.content.Context;

import com.tcl.mig.commonframework.base.BaseApplication;

public class ResourceUtils {
    public static final String getString(int resid) {
        String configString = "";
        Context context = BaseApplication.getContext();
        // If there is no context or Resources, or the id is unknown (the exception is caught), the
        // result is the empty string.
        if (context == null || context.getResources() == null) {
            return configString;
        }
        try {
            configString = context.getResources().getString(resid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configString;
    }
}
