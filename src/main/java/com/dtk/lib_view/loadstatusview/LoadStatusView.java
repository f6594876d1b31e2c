/*
 * Switches a frame between its own content and the empty or error view that it adds from
 * view_load_status, by changing child visibility. It has only the XML constructor, so it is built
 * by inflation.
 */
package com.dtk.lib_view.loadstatusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dataoke.shoppingguide.app709123.R;

/**
 * A frame around its content that shows the content, an empty view or an error view (with a
 * retry button) in its place.
 */
public class LoadStatusView extends FrameLayout {

    private View emptyView;
    private View errorView;

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The status layout is added after the XML children, so it lies on top of them; the empty
        // and error views must be direct children of this frame for show to find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_load_status, this);
        emptyView = findViewById(R.id.tv_load_status_empty);
        errorView = findViewById(R.id.linear_load_status_error);
    }

    public void setRetryClickListener(OnClickListener listener) {
        // The retry button exists only once inflation has finished, so call this after
        // onFinishInflate.
        findViewById(R.id.btn_load_status_retry).setOnClickListener(listener);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    /** Shows only the status view, or (null) only the content. */
    private void show(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // showEmpty hides the content and the error view and shows only the empty one;
            // showContent shows every child except the two status views.
            boolean shown = status == null ? child != emptyView && child != errorView : child == status;
            child.setVisibility(shown ? VISIBLE : GONE);
        }
    }
}
