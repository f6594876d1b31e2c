/*
 * Hosts a tab strip and view pager and hands the loading of tabs to IndexDdqPresenterImpl, which
 * reads the page's views through IndexDdqView. createView inflates the layout and stores the
 * floating-button, coordinator and app-bar views in static fields. initViews records app-bar
 * offsets into appBarOffset, marks the page prepared and calls lazyLoad, which asks the presenter
 * for tabs once the page is visible and the pager still has no adapter. IndexDdqNewListFragment
 * instances reach the shared views and the offset through these statics, which hold values only
 * between createView and onDestroyView.
 */
package com.calroto.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.calroto.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.calroto.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calroto.shoppingguide.ui.widget.HackyViewPager;
import com.calroto.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.calroto.shoppingguide.util.stat.PageTracker;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {

    /**
     * Read by the list pages through the static getters below. The value is null before createView
     * runs and after onDestroyView.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum, linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;

    private IndexDdqPresenter presenter;

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    /**
     * Last vertical offset reported by the app bar. It is 0 when the bar is fully expanded and
     * negative as it collapses, for example -120 once 120 pixels of header have scrolled away.
     * List pages read it to decide whether a downward drag should reopen the header.
     */
    public static int appBarOffset = 0;

    /**
     * Returns false only for KEYCODE_BACK and true for every other key code. The event argument is
     * never consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public IndexDdqNewFragment() {
    }

    /**
     * Stores the tracking tag under the "tag" key. setArguments has to happen here, before the
     * fragment is added.
     */
    public static IndexDdqNewFragment newInstance(String trackTag) {
        Bundle args = new Bundle();
        args.putString("tag", trackTag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void initViews() {
        // Dereferences the static appBarLayout, so createView must already have assigned it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
            }
        });
        // Marks the page prepared and then calls lazyLoad, so tabs still load when the page is
        // already visible at the moment its views become ready.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            try {
                // An adapter on the pager means the tabs were already loaded, so later visible
                // passes do not request them again.
                if (viewpager.getAdapter() == null && viewpager != null) {
                    presenter.loadTabs();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->"+e.toString());
            }
        }
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the views without @Bind are looked up here. They go into static fields so the list
        // pages can reach them.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Tracks the page under an empty name each time it becomes visible.
        PageTracker.trackPage(getContext(),"");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter while the bound views are still set. ButterKnife.unbind then
        // nulls them through the binder.
        presenter.release();
        ButterKnife.unbind(this);
        // the page's views are its own: none outlives it in a static field
        coordinatorLayout = null;
        appBarLayout = null;
        relativeFloatBtn = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public android.support.v4.app.FragmentManager getFragmentManagerCompat() {
        // Returns the child fragment manager, so fragments added through it follow this fragment's
        // lifecycle rather than the activity's.
        return getChildFragmentManager();
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewpager() {
        return viewpager;
    }
}
