/*
 * Lists the views IndexHomePresenter fills on the other-version home page. getFloatImageView is
 * cast to SuperDraweeView when the floating ad loads, so the view behind it must be one.
 * getFragmentManagerCompat owns the category tab pages.
 */
package com.calroto.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroto.shoppingguide.ui.widget.DragFloatView;
import com.calroto.shoppingguide.ui.widget.HackyViewPager;
import com.calroto.shoppingguide.ui.widget.MyGridView;
import com.calroto.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/** The views of the other-version home page (IndexHomeFragment) that IndexHomePresenter fills. */
public interface PageHost {

    MyGridView getGridView();

    ImageView getFloatImageView();

    DragFloatView getDragFloatView();

    TextView getSearchDescView();

    View getCutLineIndicatorView();

    Activity getHostActivity();

    FragmentManager getFragmentManagerCompat();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getFloatCloseLayout();
}
