/*
 * Contract for the half-price host activity: its base activity, the tab bar and view pager that
 * switch between round pages, and the loading, error-reload and empty views shown around them.
 */
package com.calroto.shoppingguide.page.mrbj;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calroto.shoppingguide.ui.activity.base.BaseFgActivity;
import com.calroto.shoppingguide.ui.widget.HackyViewPager;
import com.calroto.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/*****
 * MVP模式-每日半价总体Activity
 ****/
public interface HalfFareHostView {
    BaseFgActivity getHostActivity();

    //返回ViewPager的bar
    CustomTabLayout getTabLayout();

    //返回ViewPager
    HackyViewPager getViewPager();

    LinearLayout getLoadingLayout();

    /**
     * Host-level error view and retry button, separate from the per-page ones in
     * HalfFareFragmentView.
     */
    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    //返回空页面
    RelativeLayout getEmptyRoot();

}
