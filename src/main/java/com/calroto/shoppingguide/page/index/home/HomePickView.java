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
 * The home page's pick tab (HomePickNewFragment). Several getters hand out the home page's views
 * under other names: getNetErrorLayout is the float button, getPromoBar its number block,
 * getHomeTitleTextLeft/Right its two numbers, getHomeTitleBar its "to top" block, getLoadingBar
 * the floating ad. getLinearErrorReload and getBtnErrorReload are the pick page's own error view
 * and its reload button.
 */
public interface HomePickView {

    TextView getHomeTitleTextLeft();

    TextView getHomeTitleTextRight();

    LinearLayout getHomeTitleBar();

    RelativeLayout getFindTitleLayout();

    TextView getFindTitleText();

    View getFindTitleIndicator();

    RelativeLayout getPickedTitleLayout();

    TextView getPickedTitleText();

    View getPickedTitleIndicator();

    StaggeredGridLayoutManager getLayoutManager();

    Activity getHostActivity();

    LinearLayout getTabBar();

    View getTopBannerView();

    View getSecondBannerView();

    View getThirdBannerView();

    View getFourthBannerView();

    View getPickBackground();

    View getRecyclerAsView();

    View getBottomBannerView();

    View getPlaceholderView();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    boolean isTabChecked();

    LinearLayout getLoadingBar();

    RelativeLayout getNetErrorLayout();

    LinearLayout getPromoBar();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();
}
