/*
 * Contract that IndexDdqNewFragment gives IndexDdqPresenterImpl. It exposes the loading and error
 * views, the host activity, the child fragment manager, the tab background, the tab indicator and
 * the view pager.
 */
package com.calroto.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calroto.shoppingguide.ui.widget.HackyViewPager;
import com.calroto.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqView {

    LinearLayout getLinearLoading();
    LinearLayout getLinearErrorReload();
    Button getBtnErrorReload();
    Activity getHostActivity();

    FragmentManager getFragmentManagerCompat();

    RelativeLayout getRelativeTabBac();
    RecyclerIndicatorView getRecIndicator();
    HackyViewPager getViewpager();
}
