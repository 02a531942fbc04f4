/*
 * A scroll view that turns its scroll changes into one callback per crossing of the top edge.
 */
package com.ralrobex.spaceplus.gamebox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Tells its listener when it is scrolled off the top (true) and back at the top (false).
 */
public class ObservableScrollView extends ScrollView {
    private OnScrollChangedListener listener;
    private boolean scrolled;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChanged(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only changes of the flag are reported: scrolling from 10 to 50 sends nothing, from 0 to
        // 10 sends true, from 10 back to 0 sends false.
        if ((t > 0) != scrolled) {
            scrolled = t > 0;
            // The flag updates even with no listener, so a listener set later hears only the next
            // crossing.
            if (listener != null) {
                listener.onScrollStateChanged(scrolled);
            }
        }
    }

    public interface OnScrollChangedListener {
        void onScrollStateChanged(boolean scrolled);
    }
}
