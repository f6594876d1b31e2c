/*
 * Lists what IndexHomePresenter fills on the home page: the tab pager and tab layout, the category
 * grid, the search hint text and the error view. It also covers the floating ad's base layout,
 * image and close button, and the sign-in and unread-message markers. getFragment supplies the
 * child fragment manager that owns the tab pages, so those pages live inside the home fragment.
 */
package com.calroto.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calroto.shoppingguide.ui.widget.HackyViewPager;
import com.calroto.shoppingguide.ui.widget.MyGridView;
import com.calroto.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dtk.lib_view.imageview.SuperDraweeView;

/** The home page (IndexHomeNewFragment) as its presenter fills it. */
public interface IndexHomeView {

    View getPlaceholderView();

    View getMsgPointView();

    TextView getSearchRecommendText();

    LinearLayout getStrategyLayout();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getCategoryGrid();

    LinearLayout getErrorReloadLayout();

    LinearLayout getFloatCloseLayout();

    RelativeLayout getSignBaseLayout();

    SuperDraweeView getFloatContentImage();

    LinearLayout getNotSignLayout();

    LinearLayout getSignLayout();

    LinearLayout getStrategyBtn();

    Activity getHostActivity();

    Fragment getFragment();

    LinearLayout getFloatBaseLayout();
}
