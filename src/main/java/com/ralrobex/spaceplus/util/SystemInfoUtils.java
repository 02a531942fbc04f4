/*
 * Reports the app's package name and whether the device has more than one CPU core.
 */
package com.ralrobex.spaceplus.util;

import android.content.ComponentName;
import android.content.Context;

import com.tcl.mig.commonframework.base.BaseApplication;

import java.io.File;

public class SystemInfoUtils {
    public static boolean isMultiCore = false;

    static {
        isMultiCore = checkMultiCore();
    }

    public static String getPackageName() {
        Context context = BaseApplication.getContext();
        // The ComponentName takes its package from the context, so this returns the application
        // context's package name.
        ComponentName comp = new ComponentName(context, context.getClass());
        return comp.getPackageName();
    }

    private static boolean checkMultiCore() {
        // The sysfs entry for a second CPU is taken as the sign of multiple cores; the static
        // block runs this check once, so the value is fixed for the process.
        File f = new File("/sys/devices/system/cpu/cpu1");
        return f.isDirectory();
    }
}
