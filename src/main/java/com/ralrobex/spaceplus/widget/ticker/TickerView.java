/*
 * Draws its text as a plain TextView except for half a second after setText. During that time each
 * character rolls through characterList from the character previously at that position to the new
 * one. setText keeps the old text and restarts the animator, whose updates move progress from 0 to
 * 1 and redraw. onDraw goes back to TextView's own drawing once progress is at least 1 or there is
 * no layout yet.
 */
package com.ralrobex.spaceplus.widget.ticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a text; on a change each character rolls through the character list from its old value
 * to its new one.
 */
public class TickerView extends TextView {
    private char[] characterList = TickerCharacterList.getDefaultList();
    private String previous = "";
    /**
     * Starts at 1 so that drawing before the first setText is plain.
     */
    private float progress = 1f;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setCharacterList(char[] characterList) {
        this.characterList = characterList;
    }

    public void setText(String text) {
        // Read before super.setText replaces it, since onDraw needs the old characters.
        previous = getText().toString();
        super.setText(text);
        progress = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        if (progress >= 1f || getLayout() == null) {
            super.onDraw(canvas);
            return;
        }
        getPaint().setColor(getCurrentTextColor());
        float x = getCompoundPaddingLeft();
        float baseline = getBaseline();
        float lineHeight = getLineHeight();
        canvas.save();
        // The clip hides the parts of rolled characters that move above the top padding or below
        // the bottom padding.
        canvas.clipRect(0, getPaddingTop(), getWidth(), getHeight() - getPaddingBottom());
        for (int i = 0; i < text.length(); i++) {
            char to = text.charAt(i);
            int end = indexOf(to);
            // A position beyond the old text's end rolls from the list's first character.
            int start = i < previous.length() ? indexOf(previous.charAt(i)) : 0;
            // If either the new or the old character is missing from the list, the new one is
            // drawn in place without rolling.
            if (end < 0 || start < 0) {
                canvas.drawText(String.valueOf(to), x, baseline, getPaint());
            } else {
                // Rolling 2 to 7 at progress 0.5 gives position 4.5, so '4' is drawn half a line
                // up and '5' half a line below the baseline.
                float position = start + (end - start) * progress;
                int index = (int) Math.floor(position);
                float offset = (position - index) * lineHeight;
                canvas.drawText(String.valueOf(characterList[index]), x, baseline - offset, getPaint());
                if (index + 1 < characterList.length) {
                    canvas.drawText(String.valueOf(characterList[index + 1]), x, baseline - offset + lineHeight, getPaint());
                }
            }
            // Advances by the new character's width, whatever character was drawn in the slot.
            x += getPaint().measureText(String.valueOf(to));
        }
        canvas.restore();
    }

    private int indexOf(char c) {
        for (int i = 0; i < characterList.length; i++) {
            if (characterList[i] == c) {
                return i;
            }
        }
        return -1;
    }
}
