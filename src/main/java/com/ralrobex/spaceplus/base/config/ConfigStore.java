package com.ralrobex.spaceplus.base.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings from the cloud.
 */
public class ConfigStore {
    private static volatile ConfigStore instance;
    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * The gray-switch JSON, module name to on/off; null when none is stored.
     */
    public String getGrayJson() {
        return prefs.getString("gray_json", null);
    }
}
