/*
 * Tells at run time whether the installed app is debuggable.
 */
package com.ralrobex.spaceplus.base.utils;

import android.content.pm.ApplicationInfo;

import com.tcl.mig.commonframework.base.BaseApplication;

public class DebugConfig {
    /**
     * True when the app is built debuggable.
     */
    public static boolean isDebug() {
        // False before the application context exists, so very early callers are treated as
        // non-debug.
        return BaseApplication.getContext() != null
                && (BaseApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
