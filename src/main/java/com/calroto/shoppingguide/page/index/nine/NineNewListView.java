/*
 * Defines what NineNewListPresenter needs from one tab's goods list: the host activity, the list,
 * the tab bean, the statistics tag, and the floating, loading, error and status views.
 * NineNewListFragment implements it, fetching the floating views from IndexNineNewFragment.
 */
package com.calroto.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calroto.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.calroto.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface NineNewListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    NineNewTabBean getTabBean();

    String getStatTag();

    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNumLayout();

    LinearLayout getFloatBtnToTopLayout();

    NestedScrollView getScrollLoadStatus();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

}
