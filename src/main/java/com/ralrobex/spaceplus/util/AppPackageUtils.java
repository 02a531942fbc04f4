/*
 * Wraps Android package and wallpaper queries so callers get a plain value back: most lookups that
 * can fail return an empty string, null or false instead of throwing. The flag check, the launch
 * helper and the icon loader's non-Error failures are not caught. Each method stands alone and
 * shares no state; the icon loader uses the application-wide context rather than a passed one.
 */
package com.ralrobex.spaceplus.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ralrobex.spaceplus.base.utils.DebugConfig;
import com.tcl.framework.log.NLog;
import com.tcl.mig.commonframework.base.BaseApplication;

import java.lang.reflect.Field;

public class  AppPackageUtils {
    public static int MODE_FIRST  = 0;
    public static int MODE_SECOND = 1;
    public static int MODE_THIRD  = 2;


    /**
     * Returns the package of the current live wallpaper; for a static image getWallpaperInfo
     * yields null, so the result is "" rather than null, and any exception also yields "".
     */
    public static final String getWallpaperPackageName(Context context) {
        String result = "";
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            if (wallpaperManager == null) {
                result = "";
            } else if (wallpaperManager.getWallpaperInfo() == null) {
                result = "";
            } else {

                result = wallpaperManager.getWallpaperInfo().getPackageName();
                if (result == null) {
                    result = "";
                }
            }
        } catch (Exception e) {
            // Stack traces are printed only in debug builds; otherwise the failure just leaves the
            // empty result.
            if (DebugConfig.isDebug()) {
                NLog.printStackTrace(e);
            }

            result = "";
        }

        return result;
    }


    public static ApplicationInfo getApplicationInfo(Context context, String pkg) {
        if (!TextUtils.isEmpty(pkg)) {
            try {
                // A package that is not installed makes getPackageInfo throw, and that is
                // swallowed, so a null result means an empty name, an unknown package or missing
                // info alike.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
                if(packageInfo != null) {
                    return packageInfo.applicationInfo;
                }
            } catch (Exception e) {
            }
        }

        return null;
    }

    public static Drawable loadApkIcon(String apkPath) {
        PackageManager packageManager = BaseApplication.getContext().getPackageManager();
        // The APK file need not be installed; both source paths are pointed at the archive so that
        // loadIcon resolves the icon resource from that file.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if(packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;

            try {
                return appInfo.loadIcon(packageManager);
            } catch (Error e) {
                if(DebugConfig.isDebug()) {
                    NLog.e("ApkIconLoader", e.toString());
                }
                return null;
            }
        } else {
            return null;
        }
    }

    public static boolean isCoreApp(PackageInfo packageInfo) {
        boolean isCoreApp = false;

        try {
            // coreApp is read by reflection; if the field is absent or unreadable, the exception
            // is swallowed and the result stays false.
            Field f = PackageInfo.class.getField("coreApp");
            f.setAccessible(true);

            isCoreApp = f.getBoolean(packageInfo);
        } catch (Exception ignore) {}

        return isCoreApp;
    }

    // both FLAG_SYSTEM and FLAG_PERSISTENT must be set
    public static boolean isSystemApp(PackageInfo packageInfo) {
        // Example: flags with FLAG_SYSTEM alone mask to just FLAG_SYSTEM, which differs from the
        // combined mask, so the result is false.
        return (packageInfo.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_PERSISTENT))
                == (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_PERSISTENT);
    }

    /**
     * Any exception from startActivity reaches the caller; IntentUtils.startActivitySafely catches
     * instead and returns false.
     */
    public static void launchApp(final Context context, final String packageName) {
        PackageManager packageManager = context.getPackageManager();
        context.startActivity(packageManager.getLaunchIntentForPackage(packageName));
    }

}
