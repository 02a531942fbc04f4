/*
 * Fetches an installed app's icon through PackageManager and returns null on any Exception or
 * Error, logging the message only in debug builds.
 */
package com.ralrobex.spaceplus.appinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.ralrobex.spaceplus.base.utils.DebugConfig;
import com.tcl.framework.log.NLog;

public class AppInfoUtils {
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationIcon(packageName);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                NLog.e("AppInfoUtils", e.getMessage());
            }
        } catch (Error e) {
            if (DebugConfig.isDebug()) {
                NLog.e("AppInfoUtils", e.getMessage());
            }
        }
        return null;
    }
}
