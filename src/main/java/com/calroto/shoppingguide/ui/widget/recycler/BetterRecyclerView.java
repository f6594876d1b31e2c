/*
 * Remembers where each touch went down and, on a move, compares the horizontal and vertical
 * distance from that point.
 */
package com.calroto.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A vertical list inside a horizontal pager: it takes a drag only when the drag is more vertical
 * than horizontal, so a sideways swipe still turns the page.
 */
public class BetterRecyclerView extends RecyclerView {

    private float downX;
    private float downY;

    public BetterRecyclerView(Context context) {
        super(context);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
            // A move more sideways than vertical, such as 30 px across and 10 px down, gives the
            // event up so the pager can take the swipe.
            return false;
        }
        // Down events and mostly vertical moves keep RecyclerView's own decision.
        return super.onInterceptTouchEvent(e);
    }
}
