/*
 * Sends the launcher install-shortcut broadcast with a name, an icon and the intent the shortcut
 * launches.
 */
package com.ralrobex.spaceplus.gamebox.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class ShortcutInstaller {


    public static void sendInstallShortcut(Context context, Intent launchIntent, String name,
                                           boolean replaceSame, Bitmap icon) {
        Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // The value of replaceSame is sent as the "duplicate" extra.
        addIntent.putExtra("duplicate", replaceSame);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        // Sent as a broadcast, so nothing comes back to say whether any launcher installed the
        // shortcut.
        context.sendBroadcast(addIntent);
    }
}
