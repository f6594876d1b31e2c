/*
 * Takes the gesture from its children only once a move passes the touch slop, then moves itself by
 * translation, kept inside the parent's bounds. downX and downY hold the last raw point, and
 * dragging marks a gesture that has moved, which turns its final up into no click.
 */
package com.calroto.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/** A floating box (the home page's ad) that the user can drag about within its parent; a tap is a click. */
public class DragFloatView extends LinearLayout {

    private float downX;
    private float downY;
    private boolean dragging;

    public DragFloatView(Context context) {
        super(context);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used because the view's own movement would shift local
            // ones.
            downX = ev.getRawX();
            downY = ev.getRawY();
            dragging = false;
        }
        // Taps still reach the children, and only a move beyond the slop takes the gesture.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && moved(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture at once so that the moves and the up arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || moved(ev)) {
                    dragging = true;
                    View parent = (View) getParent();
                    // Layout bounds without translation give the range: with left 100, right 300
                    // and a parent 1080 wide, translationX stays between -100 and 780.
                    setTranslationX(clamp(getTranslationX() + ev.getRawX() - downX, -getLeft(), parent.getWidth() - getRight()));
                    setTranslationY(clamp(getTranslationY() + ev.getRawY() - downY, -getTop(), parent.getHeight() - getBottom()));
                    // The last point becomes the new base, so each move adds only its own step.
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean moved(MotionEvent ev) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return Math.abs(ev.getRawX() - downX) > slop || Math.abs(ev.getRawY() - downY) > slop;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
