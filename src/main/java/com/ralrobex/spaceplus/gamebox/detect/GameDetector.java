/*
 * Decides from installed package metadata whether an app is a game, through one shared instance
 * that holds the application context.
 */
package com.ralrobex.spaceplus.gamebox.detect;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ralrobex.spaceplus.util.AppPackageUtils;

/**
 * Tells the apps that declare themselves games.
 */
public class GameDetector {
    private static volatile GameDetector instance;
    private final Context context;

    private GameDetector(Context context) {
        // The application context is kept, so a passed activity is not held by the singleton.
        this.context = context.getApplicationContext();
    }

    public static GameDetector getInstance(Context context) {
        if (instance == null) {
            synchronized (GameDetector.class) {
                if (instance == null) {
                    instance = new GameDetector(context);
                }
            }
        }
        return instance;
    }

    /**
     * An installed app whose category is game, or that carries the game flag.
     */
    @SuppressWarnings("deprecation")
    public boolean isGame(String packageName) {
        ApplicationInfo info = AppPackageUtils.getApplicationInfo(context, packageName);
        // Either signal is enough: the category field or the older game flag, which is why the
        // deprecation warning is suppressed; an unknown or uninstalled package gives false.
        return info != null && (info.category == ApplicationInfo.CATEGORY_GAME
                || (info.flags & ApplicationInfo.FLAG_IS_GAME) != 0);
    }
}
