/*
 * Defines what a presenter needs from an index page: the host activity and a fragment manager, a
 * pull-to-refresh list, an app bar with a frame, a custom tab layout paired with a view pager, and
 * the loading and error reload views.
 */
package com.calroto.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calroto.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface NineIndexView{
    Activity getHostActivity();

    FragmentManager getFragmentManagerCompat();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RecyclerView getRecyclerView();

    AppBarLayout getAppBarLayout();

    FrameLayout getFrameLayout();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

}
