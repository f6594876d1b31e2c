/*
 * Lays out one tab per adapter item in a vertical LinearLayout inside the ScrollView and keeps one
 * of them checked. setTabAdapter rebuilds the strip, gives each tab a click handler and checks tab
 * 0. A click records the position through setTabSelected and then tells every listener either
 * onTabSelected or, when the tab was already checked, onTabReselected. setTabHeight affects only
 * tabs added by a later setTabAdapter, so it must be called first.
 */
package com.calroto.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of tabs, one per item of its adapter; the first is checked. Tapping a tab
 * checks it and tells the listeners; setTabSelected only checks it.
 */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(CheckableFrameLayout tab, int position);

        void onTabReselected(CheckableFrameLayout tab, int position);
    }

    /** Makes the tabs. */
    public interface TabAdapter {
        int getCount();

        CheckableFrameLayout getTab(int position);
    }

    /**
     * The ScrollView's single child; each tab sits at the child index equal to its position, which
     * setTabSelected relies on.
     */
    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Height given to each tab as it is added; it stays WRAP_CONTENT unless setTabHeight ran
     * before setTabAdapter.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * Position last passed to setTabSelected; clicks compare against it to tell a reselect from a
     * new selection.
     */
    private int selectedPosition;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    public void setTabAdapter(TabAdapter adapter) {
        // Removes the previous tabs, so a second call replaces them rather than appending;
        // registered listeners are kept.
        tabStrip.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final CheckableFrameLayout tab = adapter.getTab(i);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before setTabSelected changes selectedPosition. For example, with tab 2
                    // checked, a click on tab 2 gives true and listeners get onTabReselected,
                    // while a click on tab 4 gives false and they get onTabSelected.
                    boolean reselected = position == selectedPosition;
                    setTabSelected(position);
                    for (OnTabSelectedListener listener : listeners) {
                        if (reselected) {
                            listener.onTabReselected(tab, position);
                        } else {
                            listener.onTabSelected(tab, position);
                        }
                    }
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // Checks the first tab without notifying listeners; with an empty adapter no tab exists
        // and selectedPosition simply becomes 0.
        setTabSelected(0);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Unchecks every other tab and calls no listener. A position outside the strip leaves all tabs
     * unchecked but is still stored.
     */
    public void setTabSelected(int position) {
        selectedPosition = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((CheckableFrameLayout) tabStrip.getChildAt(i)).setChecked(i == position);
        }
    }
}
