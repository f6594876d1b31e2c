/*
 * Hosts a page with a top navigation list, a tab strip, a view pager, pull-to-refresh, and loading
 * and network-error views, and hands all data work to an IndexNinePresenter through the
 * NineIndexView getters. createView inflates the layout and stores the swipe layout, coordinator
 * and app bar in static fields. initViews reads those fields to wire the tabs, refresh and the
 * app-bar offset listener, then triggers lazyLoad, which asks the presenter for the first load
 * only when the page is both visible and prepared. Several views and the presenter live in static
 * fields, so every instance shares them until onDestroyView clears them.
 */
package com.calroto.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.calroto.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calroto.shoppingguide.ui.widget.HackyViewPager;
import com.calroto.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.calroto.shoppingguide.util.common.StatusBarUtil;
import com.calroto.shoppingguide.util.net.NetSettingHelper;
import com.calroto.shoppingguide.util.stat.PageTracker;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 新九块九首页
 */

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener,
    OnRefreshListener, NineIndexView {
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)                     FrameLayout             indicatorBase;
    @Bind(R.id.viewpager)               HackyViewPager          viewpager;
    @Bind(R.id.linear_loading)          LinearLayout            linearLoading;
    @Bind(R.id.linear_net_error_reload) LinearLayout            linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)    Button                  btnErrorReload;
    /**
     * Public and static, so any class reads the instance last set by createView until
     * onDestroyView nulls it.
     */
    public static SwipeToLoadLayout swipeLayout;
    /**
     * Created by initPresenter, then released and nulled in onDestroyView; onNewIntent, lazyLoad
     * and onRefresh all call it, so they depend on initPresenter having run.
     */
    private static IndexNinePresenter presenter;
    public static CoordinatorLayout coordinatorLayout;
    private LinearLayout            topBaseLayout;
    private CustomTabLayout         tabLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last vertical offset reported by the app bar: 0 when it is fully expanded, and negative as
     * it collapses, e.g. -150 once 150 pixels of it have scrolled away.
     */
    public static int scrollOffset = 0;
    /**
     * URL of the last page opened from onNewIntent; stays empty until an intent carries both
     * required extras.
     */
    private        String    jumpUrl     = "";
    /**
     * The floating-button views are found by id in initViews; floatBtnLayout, floatNumLayout and
     * floatToTopLayout are handed out by the static getters below, which return null before
     * initViews and after onDestroyView.
     */
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout   floatNumLayout;
    private static LinearLayout   floatToTopLayout;
    private static TextView       floatNumCurrent;
    private static TextView       floatNumTotal;

    // Only the back key is passed on; every other key is ignored.
    public static boolean shouldIgnoreKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * The tag is only put into the arguments here, under the key "tag", so a fragment built with
     * the plain constructor carries none.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Acts only when both INTENT_FROM_TYPE and the serialized intentBean are present: the
        // bean's URL is remembered and passed to the presenter to open that page. Otherwise the
        // intent is only logged.
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType != null && intentDataBean != null) {
            jumpUrl = intentDataBean.getUrl();
            LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
            presenter.jumpToPage(jumpUrl);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initViews() {
        // The tab strip is inflated with indicatorBase as its parent, so its layout params are
        // resolved against that parent, but it is attached explicitly through addView.
        // findViewById then finds the CustomTabLayout inside it.
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase,
                false));
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);
        // swipeLayout and appBarLayout are set in createView, so this method relies on createView
        // having run first. Refresh starts disabled and is then switched by the offset listener
        // below.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setRefreshEnabled(false);
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        // Pull-to-refresh is only allowed while the app bar is fully expanded.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset = verticalOffset;
                // An offset of 0 (expanded) enables refresh, while -40 (partly collapsed) disables
                // it.
                if (scrollOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });
        // isPrepared must be set before lazyLoad is called, because lazyLoad skips the request
        // while the flag is false. If the page is not yet visible, the first load waits until
        // lazyLoad runs again with isVisibleToUser true.
        isPrepared = true;
        lazyLoad();
        initNetErrorListener();
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the NineIndexView, so the presenter reaches the views through
        // the getters below.
        presenter = new IndexNinePresenter(this);
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    public void initNetErrorListener() {
        // Only the go-to-settings text gets a listener here; it opens the network settings with
        // the host activity.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the page is both visible and prepared, and only while the pager has no
        // adapter, so showing the page again once the pager has an adapter does not reload it.
        // 70002 is the same code NineGatherGoodsListActivity passes for its first load.
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
                // Any failure, including a null presenter, is only logged and not rethrown.
                LogUtil.error("IndexNineNewFragment-lazyLoad-error-->" + e);
            }
        }
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached. The top block is then padded by the status
        // bar height, e.g. a height of 72 gives it 72 of top padding.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        topBaseLayout = rootView.findViewById(R.id.index_nine_top_base);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight();
        topBaseLayout.setPadding(0, statusBarHeight, 0, 0);
        // These three views go into static fields rather than bound fields, and initViews depends
        // on them.
        swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the page becomes visible, a page view is recorded through PageTracker.
        PageTracker.trackPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public android.support.v4.app.FragmentManager getFragmentManagerCompat() {
        // Hands the view interface this fragment's child FragmentManager, so fragments added
        // through it belong to this fragment rather than to the activity.
        return getChildFragmentManager();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter.release runs before the static presenter is nulled, and ButterKnife.unbind
        // clears only the seven bound fields. The static views below are not touched by unbind, so
        // they are cleared by hand.
        presenter.release();
        ButterKnife.unbind(this);
        // the page's views and presenter are its own: none outlives it in a static field
        swipeLayout = null;
        presenter = null;
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatNumLayout = floatToTopLayout = null;
        floatNumCurrent = floatNumTotal = null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNineNewNavigation;
    }

    @Override
    public void onRefresh() {
        // A pull reloads through refreshData rather than loadData, so the adapter check in
        // lazyLoad does not block it.
        presenter.refreshData();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getFrameLayout() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }
}
