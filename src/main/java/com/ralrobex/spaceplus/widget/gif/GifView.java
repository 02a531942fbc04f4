/*
 * Turns the image continuously about its own centre after setRun(true) and stops it on
 * setRun(false).
 */
package com.ralrobex.spaceplus.widget.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * An icon whose placeholder animation, a turn, runs while it is set to run.
 */
public class GifView extends ImageView {
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRun(boolean run) {
        if (run) {
            // Both pivots are half of the view's own size, so the image turns in place.
            RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            turn.setDuration(1500);
            // The 1.5 s turn repeats until clearAnimation removes it, and each setRun(true)
            // replaces it with a fresh animation.
            turn.setRepeatCount(Animation.INFINITE);
            startAnimation(turn);
        } else {
            clearAnimation();
        }
    }
}
