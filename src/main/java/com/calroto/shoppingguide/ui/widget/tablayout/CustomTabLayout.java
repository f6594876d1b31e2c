/*
 * Holds the tabs in one horizontal LinearLayout, the single child a HorizontalScrollView allows,
 * and rebuilds them whenever a pager is set. updateTabs is the only place that styles tabs: the
 * current page's tab gets the selected colour and size, the others the normal ones, and the row
 * then scrolls to the current tab. It runs when a pager is set, when its page changes and when the
 * sizes change, so sizes set before setViewPager also apply.
 */
package com.calroto.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs over a ViewPager, one per page (its page title). Tapping a tab turns to its
 * page; turning the page selects its tab and scrolls the row so that the tab stays in sight,
 * scrollOffset px from the left edge (a negative offset, which would hide part of it, counts as none).
 */
public class CustomTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#E02020");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private final LinearLayout tabs;
    private ViewPager viewPager;
    private float selectedTextSize = 16;
    private float normalTextSize = 14;
    private int scrollOffset;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        // Wrap-content width lets the row grow wider than the view and scroll.
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selectedSp, float normalSp) {
        selectedTextSize = selectedSp;
        normalTextSize = normalSp;
        updateTabs();
    }

    public void setScrollOffset(int offsetPx) {
        // Takes effect at the next updateTabs, not at once.
        scrollOffset = offsetPx;
    }

    /** Makes one tab per page of the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // The old tabs are removed; a listener on a previous pager stays registered but is ignored
        // by the check in onPageSelected.
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 12 dp converted to px, so at density 3 this is 36 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            final int page = i;
            // Reads the viewPager field at tap time, which always matches these tabs because a new
            // pager rebuilds them.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager == pager) {
                    updateTabs();
                }
            }
        });
        updateTabs();
    }

    public int getTabCount() {
        return tabs.getChildCount();
    }

    public TextView getTitleView(int index) {
        return (TextView) tabs.getChildAt(index);
    }

    private void updateTabs() {
        // -1 when no pager is set, so no tab is selected and nothing scrolls.
        int current = viewPager == null ? -1 : viewPager.getCurrentItem();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == current);
            tab.setTextColor(i == current ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == current ? selectedTextSize : normalTextSize);
        }
        // The pager's current item can lie past the tabs if its adapter has grown since they were
        // made.
        if (current >= 0 && current < tabs.getChildCount()) {
            final View tab = tabs.getChildAt(current);
            // Posted so that the tab has been laid out and getLeft is real. Example: left 500 with
            // offset 100 scrolls to 400, offset -50 counts as 0 and scrolls to 500, and left 50
            // with offset 100 scrolls to 0.
            post(() -> smoothScrollTo(Math.max(0, tab.getLeft() - Math.max(0, scrollOffset)), 0));
        }
    }
}
