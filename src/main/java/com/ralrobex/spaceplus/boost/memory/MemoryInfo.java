/*
 * Reads the system's memory figures through ActivityManager into a fresh MemoryInfo on every call.
 */
package com.ralrobex.spaceplus.boost.memory;

import android.app.ActivityManager;
import android.content.Context;

import com.tcl.mig.commonframework.base.BaseApplication;

public class MemoryInfo {
    public static ActivityManager.MemoryInfo read() {
        ActivityManager am = (ActivityManager) BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    /**
     * Free memory in bytes.
     */
    public static long getAvailableMemory() {
        // Each call reads the system anew, so two calls in a row may give different values.
        return read().availMem;
    }
}
