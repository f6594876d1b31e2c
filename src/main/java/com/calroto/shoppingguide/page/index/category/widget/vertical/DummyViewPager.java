/*
 * Adds nothing to ViewPager: its only constructor passes the context and attribute set straight
 * through, which is the form a layout inflater calls.
 */
package com.calroto.shoppingguide.page.index.category.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The category page's pager: one page per level-1 category, kept in step with the tab column. */
public class DummyViewPager extends ViewPager {

    public DummyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
