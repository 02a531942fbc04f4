/*
 * Replacement for the maker's framework (not served): the switch for verbose logging, on in
 * debuggable builds.
 */
package com.tcl.mig.commonframework.log;

import android.content.pm.ApplicationInfo;

import com.tcl.mig.commonframework.base.BaseApplication;

public class LogSwitch {
    public static boolean isEnabled() {
        return BaseApplication.getContext() != null
                && (BaseApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
