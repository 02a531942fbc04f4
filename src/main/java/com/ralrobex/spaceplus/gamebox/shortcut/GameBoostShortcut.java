/*
 * Builds and requests a home-screen shortcut that opens GameBoostDialogActivity. Its icon is
 * either a 192-pixel square drawn from up to four app icons set into a layout, or a decoded
 * drawable resource. ShortcutInstaller sends the request in both cases.
 */
package com.ralrobex.spaceplus.gamebox.shortcut;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameBoostDialogActivity;

public class GameBoostShortcut {

    public static Bitmap createIconBitmap(Context context, String[] appPackageNames) {

        View contentView = View.inflate(context, R.layout.gameboost_shortcut_view, null);
        // The view is never attached to a window, so it has to be measured and laid out by hand at
        // exactly this size before it can be drawn.
        int size = 192;
        contentView.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        contentView.layout(0, 0, size, size);

        ImageView[] items = new ImageView[4];
        items[0] = (ImageView) contentView.findViewById(R.id.icon0);
        items[1] = (ImageView) contentView.findViewById(R.id.icon1);
        items[2] = (ImageView) contentView.findViewById(R.id.icon2);
        items[3] = (ImageView) contentView.findViewById(R.id.icon3);

        // fillCount is the next free icon slot; packages that are not installed are skipped
        int fillCount = 0;
        // Only the first four names are tried, so a name that is not installed leaves a gap at the
        // end rather than pulling in a fifth. For ["a", "missing", "c"], a fills icon0 and c fills
        // icon1, while icon2 and icon3 keep their layout content.
        for (int i = 0; i < Math.min(4, appPackageNames.length); i++) {
            try {
                Drawable icon = context.getPackageManager().getApplicationIcon(appPackageNames[i]);
                if (fillCount == 0) {
                    items[0].setImageDrawable(icon);
                } else if (fillCount == 1) {
                    items[1].setImageDrawable(icon);
                } else if (fillCount == 2) {
                    items[2].setImageDrawable(icon);
                } else if (fillCount == 3) {
                    items[3].setImageDrawable(icon);
                }
                fillCount++;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // The bitmap matches the laid-out size, so the drawn view covers it exactly.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        contentView.draw(canvas);
        return bitmap;
    }

    /**
     * Passes false for replaceSame and uses the game-boost title string as the shortcut name.
     */
    public static void installShortcut(Context context, String[] appPackageNames) {
        ShortcutInstaller.sendInstallShortcut(context, GameBoostDialogActivity.createIntent(context),
                context.getString(R.string.gameboost_title), false, createIconBitmap(context, appPackageNames));
    }

    public static void installShortcutWithResource(Context context, int drawableResId) {
        ShortcutInstaller.sendInstallShortcut(context, GameBoostDialogActivity.createIntent(context),
                context.getString(R.string.gameboost_title), false, BitmapFactory.decodeResource(context.getResources(), drawableResId));
    }
}
