/*
 * Lists what HomePickPresenter reads from the pick tab: the staggered goods list and its swipe
 * layout, the page's own error view and reload button, and the home page's float button and
 * floating ad. It also gives the host activity used for requests and for opening jump links.
 * getHostActivity may return null, and HomePickPresenter.handleJumpUrl then leaves the link
 * pending.
 */
package com.calroto.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The home page's pick tab (HomePickNewFragment). The float button, its number and "to top" blocks
 * and the floating ad are the home page's; getLinearErrorReload and getBtnErrorReload are the pick
 * page's own error view and its reload button.
 */
public interface HomePickView {

    TextView getFloatButtonNumCurrent();

    TextView getFloatButtonNumTotal();

    LinearLayout getFloatButtonToTop();

    RelativeLayout getFindTitleLayout();

    TextView getFindTitleText();

    View getFindTitleIndicator();

    RelativeLayout getPickedTitleLayout();

    TextView getPickedTitleText();

    View getPickedTitleIndicator();

    StaggeredGridLayoutManager getLayoutManager();

    Activity getHostActivity();

    LinearLayout getTabBar();

    View getAllBacBanner();

    View getAllBacNor();

    View getPickFixationBase1();

    View getPickFixationBase2();

    View getPickBackground();

    View getRecyclerAsView();

    View getLineSnapTop();

    View getLineSnapBottom();

    /**
     * The list the presenter attaches its adapter and load-more listener to, and the one the float
     * button follows.
     */
    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    boolean isCategoryOpen();

    LinearLayout getIndexAdFloatView();

    RelativeLayout getFloatButton();

    LinearLayout getFloatButtonNum();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();
}
