/*
 * Stand-in for the swipe-to-load library (not served here): written from this app's calls.
 * A layout around one scrolling child (the target, its first child). Pulling the target down
 * while it is at its top, past a threshold, refreshes; setRefreshing(true) starts the same, and
 * tells the listener.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private static final int THRESHOLD_DP = 64;

    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** true starts a refresh (when enabled and none runs) and tells the listener; false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && (!refreshEnabled || this.refreshing)) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * The target is simply the first child in this stub, unlike the library, which finds it by the
     * id swipe_target and also lays out a refresh header and a load-more footer beside it.
     */
    private View target() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        if (target == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return dy > 0 && refreshEnabled && !target.canScrollVertically(-1);
        }
        return false;
    }

    /**
     * Nothing moves while the finger pulls in this stub, unlike the library, which drags the
     * header and target along and springs them back.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            float threshold = THRESHOLD_DP * getResources().getDisplayMetrics().density;
            if (dy > threshold) {
                setRefreshing(true);
            }
        }
        return true;
    }
}
