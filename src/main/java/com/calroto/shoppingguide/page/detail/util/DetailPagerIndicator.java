/*
 * Highlights the dot for the current page of a ViewPager. On each page selection the selected dot
 * becomes a 15×5 dp bar and every other dot a 5×5 dp dot, each with 2.5 dp side margins. The other
 * two listener callbacks do nothing.
 */
package com.calroto.shoppingguide.page.detail.util;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.util.common.StatusBarUtil;

import java.util.List;

/**
 * 详情页，banner指示器
 * ================================================
 */
public class DetailPagerIndicator implements ViewPager.OnPageChangeListener {

    private List<View> dotViews;
    private int pageCount;

    /** dotViews: a dot per page; pageCount: the number of pages the dots stand for. */
    public DetailPagerIndicator(List<View> dotViews, int pageCount) {
        this.dotViews = dotViews;
        this.pageCount = pageCount;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position % pageCount folds positions beyond the page count back onto the dots, e.g. with
        // 3 pages, position 7 selects dot 1. dotViews needs at least pageCount entries. With
        // pageCount 0 the loop never runs, so the modulo is never reached.
        for (int j = 0; j < pageCount; j++) {
            if (position % pageCount == j) {
                // New params are built for every dot on every call, so any size set elsewhere on
                // these dots is overwritten.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                params.leftMargin = StatusBarUtil.dpToPx(2.5);
                params.rightMargin = StatusBarUtil.dpToPx(2.5);
                params.height = StatusBarUtil.dpToPx(5.0);
                params.width = StatusBarUtil.dpToPx(15.0);
                dotViews.get(j).setLayoutParams(params);
                dotViews.get(j).setBackgroundResource(R.drawable.shape_view_pager_dot_selected);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                params.leftMargin = StatusBarUtil.dpToPx(2.5);
                params.rightMargin = StatusBarUtil.dpToPx(2.5);
                params.height = StatusBarUtil.dpToPx(5.0);
                params.width = StatusBarUtil.dpToPx(5.0);
                dotViews.get(j).setLayoutParams(params);
                dotViews.get(j).setBackgroundResource(R.drawable.shape_view_pager_dot_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
