package com.ralrobex.spaceplus.boost.helper;

import android.app.ActivityManager;

import com.ralrobex.spaceplus.boost.memory.MemoryInfo;

public class BoostSizeHelper {
    /**
     * The memory in use as a percent, 0 to 100; 0 when the total is unknown.
     */
    public static int getBoostSize(int type) {
        ActivityManager.MemoryInfo info = MemoryInfo.read();
        if (info.totalMem <= 0) {
            return 0;
        }
        return (int) Math.max(0, Math.min(100, (info.totalMem - info.availMem) * 100 / info.totalMem));
    }
}
