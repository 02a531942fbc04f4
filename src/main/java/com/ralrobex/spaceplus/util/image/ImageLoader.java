/*
 * Gives one shared ImageLoader whose loadAppIcon sets an ImageView to an installed app's icon from
 * AppInfoUtils, or to the given resource when that lookup returns null.
 */
package com.ralrobex.spaceplus.util.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralrobex.spaceplus.appinfo.AppInfoUtils;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the app's icon, or the default image when the app has none.
     */
    public void loadAppIcon(ImageView view, String packageName, boolean cache, int defaultResId) {
        // The icon is looked up again on every call, and nothing is kept between calls.
        Drawable icon = AppInfoUtils.getAppIcon(view.getContext(), packageName);
        if (icon != null) {
            view.setImageDrawable(icon);
        } else {
            view.setImageResource(defaultResId);
        }
    }
}
