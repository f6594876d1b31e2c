/*
 * Lists what the category-tab presenter needs from its fragment: the goods list with its swipe
 * layout and grid manager, the error view and reload button, the sort selector, and the home
 * page's float button parts and floating ad. getCategoryId and getOrderView().getOrderBy() become
 * the cid and sort of each goods request, and getStatUrl goes to the goods adapter.
 */
package com.calroto.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calroto.shoppingguide.ui.widget.GoodsListOrderByView;
import com.calroto.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/** A category tab of the home page (HomeCategoryNewFragment); the float views are the home page's. */
public interface HomeCategoryView {

    Button getBtnErrorReload();

    FrameLayout getContentLayout();

    Activity getHostActivity();

    BetterRecyclerView getRecyclerGoodsList();

    String getCategoryId();

    String getStatUrl();

    View getLineSnapTop();

    View getLineSnapBottom();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    LinearLayout getIndexAdFloatView();

    /**
     * May return null; HomeCategoryPresenterImpl.setPosition then returns at once and binds
     * nothing.
     */
    RelativeLayout getFloatButton();

    LinearLayout getFloatButtonNum();

    TextView getFloatButtonNumCurrent();

    TextView getFloatButtonNumTotal();

    LinearLayout getFloatButtonToTop();

    LinearLayout getLinearErrorReload();

    GoodsListOrderByView getOrderView();
}
