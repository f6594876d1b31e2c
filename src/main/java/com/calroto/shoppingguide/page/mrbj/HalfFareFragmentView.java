/*
 * Contract a goods-list page gives its presenter. It exposes the host activity, the list widget
 * and its layout manager, the round object with its display text and stat key, the pull-to-refresh
 * layout, and the empty, error, skeleton and floating-button views, so the presenter can drive the
 * page without reaching into the fragment's fields.
 */
package com.calroto.shoppingguide.page.mrbj;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calroto.shoppingguide.model.RushBuyRoundBean;
import com.calroto.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/*****
 * MVP模式-每日半价分页页面
 ****/
public interface HalfFareFragmentView {

    /**
     * Activity the page is attached to; presenter code uses it as the context for views and stats.
     */
    Activity getAttachedActivity();

    //返回recyclerView
    BetterRecyclerView getRecyclerView();

    //返回页面场次对象
    RushBuyRoundBean getRoundBean();

    //返回当前页面的场次
    String getRoundShow();

    //返回当前场次的统计字段
    String getStatKey();

    //返回上拉下拉刷新控件
    SwipeToLoadLayout getSwipeLayout();

    //返回商品列表布局器
    LinearLayoutManager getLayoutManager();

    //返回错误提示布局图
    RelativeLayout getEmptyBase();

    /**
     * The floating-button getters, down to getFloatBtnToTopLayout, give views that the list
     * fragment takes from static getters of the host activity rather than from its own layout.
     */
    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    LinearLayout getFloatBtnToTopLayout();

    //无网络点击刷新布局
    LinearLayout getErrorReloadLayout();

    //骨架包裹区
    ConstraintLayout getSkeletonRoot();

    //无数据点击刷新按钮
    Button getErrorReloadButton();

}
