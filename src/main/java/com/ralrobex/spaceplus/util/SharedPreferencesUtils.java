package com.ralrobex.spaceplus.util;

import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    /**
     * Writes the edits in the background.
     */
    public static void save(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
