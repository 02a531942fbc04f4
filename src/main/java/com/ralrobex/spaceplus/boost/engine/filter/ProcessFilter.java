/*
 * Walks the running processes once, looks each one up by its first package, and keeps, in input
 * order, only those that pass every test; the result is a new list and the input is left as it
 * was.
 */
package com.ralrobex.spaceplus.boost.engine.filter;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;

import com.ralrobex.spaceplus.util.AppPackageUtils;
import com.tcl.mig.commonframework.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the running processes a boost of its type may kill: not this app, not system or
 * persistent apps, not what is in the foreground.
 */
public class ProcessFilter {
    private final int type;

    private ProcessFilter(int type) {
        this.type = type;
    }

    public static ProcessFilter create(int type) {
        return new ProcessFilter(type);
    }

    public List<ActivityManager.RunningAppProcessInfo> filter(List<ActivityManager.RunningAppProcessInfo> processes) {
        List<ActivityManager.RunningAppProcessInfo> result = new ArrayList<>();
        String self = BaseApplication.getContext().getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Importance values grow as a process matters less, so anything whose value is at most
            // IMPORTANCE_FOREGROUND is left alone; processes with no packages are dropped as well.
            if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || process.pkgList == null || process.pkgList.length == 0) {
                continue;
            }
            // Only the first package of a shared process is judged; any other package in it is not
            // checked.
            String pkg = process.pkgList[0];
            ApplicationInfo info = AppPackageUtils.getApplicationInfo(BaseApplication.getContext(), pkg);
            // A package that cannot be looked up (null info) is skipped rather than killed.
            if (self.equals(pkg) || info == null
                    || (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_PERSISTENT)) != 0) {
                continue;
            }
            result.add(process);
        }
        return result;
    }
}
