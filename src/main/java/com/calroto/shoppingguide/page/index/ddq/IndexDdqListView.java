/*
 * Contract that a goods-list page offers its presenter. IndexDdqNewListFragment builds
 * IndexDdqListPresenterImpl with itself, so the presenter reaches the recycler, swipe layout,
 * empty, loading and error views, round data, tracking keys and host activity only through these
 * getters. In that fragment the float-button, coordinator and app-bar getters return the parent
 * page's static views, so they can be null whenever that page's view is not alive.
 */
package com.calroto.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calroto.shoppingguide.model.RushBuyRoundBean;
import com.calroto.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqListView {

    BetterRecyclerView getRecyclerGoodsList();

    RushBuyRoundBean getRoundBean();

    String getTrackKeyOne();

    String getTrackKeyTwo();

    String getTrackKeyThree();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    LinearLayout getFloatBtnToTopLayout();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();

    Activity getHostActivity();
}
