/*
 * Draws a row of other apps' icons one icon height below the top and the game's icon centred above
 * the bottom edge. Every half second it turns the first remaining icon into a bitmap and hands it
 * to an ExplosionAnimator. setPackages loads the icons and starts a chain of explodeNext runs, and
 * each run reposts itself. onDraw paints the remaining row, then the game icon, then each
 * explosion on top.
 */
package com.ralrobex.spaceplus.gamebox.ui.view.planewar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.spaceplus.appinfo.AppInfoUtils;
import com.ralrobex.spaceplus.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's icon at the bottom and the other apps' icons in a row above it; the others are blown
 * up one by one.
 */
public class PlaneWar extends View {
    private static final long EXPLODE_INTERVAL = 500;
    private Drawable gameIcon;
    private final List<Drawable> targets = new ArrayList<>();
    private final List<ExplosionAnimator> explosions = new ArrayList<>();

    public PlaneWar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPackages(String gamePkg, List<String> otherPkgs) {
        gameIcon = AppInfoUtils.getAppIcon(getContext(), gamePkg);
        targets.clear();
        for (String pkg : otherPkgs) {
            Drawable icon = AppInfoUtils.getAppIcon(getContext(), pkg);
            if (icon != null) {
                targets.add(icon);
            }
        }
        invalidate();
        // The first explosion comes 500 ms after the icons are set, and explodeNext keeps that
        // pace.
        postDelayed(explodeNext, EXPLODE_INTERVAL);
    }

    private final Runnable explodeNext = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the chain once the last icon has gone.
            if (targets.isEmpty()) {
                return;
            }
            Drawable target = targets.get(0);
            // These are the bounds onDraw last gave the icon. They are empty if no draw has
            // happened yet, and then the size of slot 0 at top 0 is used.
            Rect bounds = new Rect(target.getBounds());
            if (bounds.isEmpty()) {
                bounds.set(iconBounds(0, 0));
            }
            Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
            // Draws the icon at the bitmap's origin, while bounds keeps the place on screen that
            // the explosion will use.
            target.setBounds(0, 0, bounds.width(), bounds.height());
            target.draw(new Canvas(bitmap));
            // The next onDraw lays the remaining icons out again from slot 0, so the row closes up
            // to the left.
            targets.remove(0);
            ExplosionAnimator explosion = new ExplosionAnimator(PlaneWar.this, bitmap, bounds);
            explosions.add(explosion);
            explosion.start();
            invalidate();
            postDelayed(this, EXPLODE_INTERVAL);
        }
    };

    private Rect iconBounds(int index, int top) {
        int size = DensityUtils.dpToPx(48);
        int gap = DensityUtils.dpToPx(12);
        // With 48 dp icons and 12 dp gaps, slot 2 starts at 12 + 2 × 60 = 132 dp.
        int left = gap + index * (size + gap);
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = DensityUtils.dpToPx(48);
        for (int i = 0; i < targets.size(); i++) {
            targets.get(i).setBounds(iconBounds(i, size));
            targets.get(i).draw(canvas);
        }
        if (gameIcon != null) {
            int left = (getWidth() - size) / 2;
            // The game icon's bottom sits one icon height above the view's bottom edge.
            gameIcon.setBounds(left, getHeight() - 2 * size, left + size, getHeight() - size);
            gameIcon.draw(canvas);
        }
        for (ExplosionAnimator explosion : explosions) {
            explosion.draw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending run so the chain doesn't keep posting against a detached view.
        removeCallbacks(explodeNext);
        super.onDetachedFromWindow();
    }
}
