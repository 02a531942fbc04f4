/*
 * Draws a dark circle and over it a green copy clipped to the part below the fill line; a tap
 * passes the current grade to a listener to start a boost.
 */
package com.ralrobex.spaceplus.gamebox.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ball filled from the bottom up to its grade, a percent. A tap starts a boost.
 */
public class MemoryMeterBall extends View implements View.OnClickListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Meant as 0 to 100 but not clamped: above 100 draws full, below 0 draws empty.
     */
    private int grade;
    private BoostListener boostListener;

    public MemoryMeterBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setGrade(int grade) {
        this.grade = grade;
        invalidate();
    }

    public void setBoostListener(BoostListener listener) {
        this.boostListener = listener;
    }

    /**
     * With no listener the call does nothing; taps pass true, other callers choose whether the
     * result shows.
     */
    public void startBoost(boolean resultVisible) {
        if (boostListener != null) {
            boostListener.onBoost(grade, resultVisible);
        }
    }

    @Override
    public void onClick(View v) {
        startBoost(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius fits the shorter side so the ball stays round in a non-square view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.rgb(0x1E, 0x3A, 0x5F));
        canvas.drawCircle(cx, cy, radius, paint);
        // save and restore keep the clip from reaching any later drawing on this canvas.
        canvas.save();
        // The fill line is the circle's bottom minus grade percent of its diameter: for radius 100
        // centred at 100 and grade 40 the clip starts at 200 - 80 = 120, so the lower 40 percent
        // is green.
        canvas.clipRect(0, cy + radius - 2 * radius * grade / 100f, getWidth(), getHeight());
        paint.setColor(Color.rgb(0x3D, 0xDC, 0x84));
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.restore();
    }

    public interface BoostListener {
        void onBoost(int percent, boolean resultVisible);
    }
}
