/*
 * Shows the home page's recommended goods as a two-column staggered grid, with pull-to-refresh and
 * a network-error panel. It acts as HomePickView, so HomePickPresenter can reach its own bound
 * views and also views owned by IndexHomeNewFragment, which it hands out through that class's
 * static getters. Page arguments go in through newInstance and are read in initViews, or in
 * onVisible if initViews has not filled them yet. Loading is lazy: lazyLoad acts only once the
 * fragment is both visible and prepared, fetching through the presenter the first time and
 * afterwards just reporting the visible position.
 */
package com.calroto.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.page.index.aindex.IndexActivity;
import com.calroto.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.calroto.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.calroto.shoppingguide.ui.fragment.base.BaseFragment;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.calroto.shoppingguide.util.net.NetSettingHelper;
import com.calroto.shoppingguide.util.stat.PageTracker;
import com.calroto.shoppingguide.util.track.event.core.EventTracker;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 首页-推荐页
 *
 */
public class HomePickNewFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener,
        HomePickView {

    /**
     * 当前页面参数
     */
    private String pageName;
    /**
     * Stays null until the arguments are read; onVisible takes a null here as the sign that
     * initViews has not read them yet.
     */
    private String pageId;
    private int pageIndex;

    /**
     * 推荐页其他购买timer是否开始
     */
    private boolean isOtherBuyTimerStarted = false;

    /**
     * 是否显示在顶部
     */
    private boolean isShowTop = false;

    /**
     * Created in initViews with two spans, so it is null before initViews runs. lazyLoad's
     * position array and getLayoutManager depend on it.
     */
    private StaggeredGridLayoutManager layoutManager;

    /**
     * presenter
     */
    private HomePickPresenter presenter;

    @Bind(R.id.v_home_pick_bac)
    View vHomePickBac;

    // content
    @Bind(R.id.tab_bar)
    LinearLayout tab_bar;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    // 错误页面
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.relative_home_title_find)
    RelativeLayout relative_home_title_find;
    @Bind(R.id.tv_home_title_find)
    TextView tv_home_title_find;
    @Bind(R.id.v_home_title_find)
    View v_home_title_find;
    @Bind(R.id.relative_home_title_picked)
    RelativeLayout relative_home_title_picked;
    @Bind(R.id.tv_home_title_picked)
    TextView tv_home_title_picked;
    @Bind(R.id.v_home_title_picked)
    View v_home_title_picked;

    /**
     * 是否数据加载
     */
    private boolean isLoaded = false;

    /**
     * 统计用数据
     */
    private String fromStat = "";
    private String statId = "";

    /**
     * initViews and onVisible call getArguments() without a null check, so an instance needs the
     * bundle that newInstance sets.
     */
    public HomePickNewFragment() {

    }


    /**
     * These bundle keys must match the ones initViews and onVisible read back. A missing
     * page_index is read as 1 and a missing page_from_stat as an empty string.
     */
    public static HomePickNewFragment newInstance(String pageName, String pageId, int pageIndex, String fromStat) {
        Bundle args = new Bundle();
        args.putString("page_name", pageName);
        args.putString("page_id", pageId);
        args.putInt("page_index", pageIndex);
        args.putString("page_from_stat", fromStat);

        HomePickNewFragment fragment = new HomePickNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

    /**
     * When the view was created, onDestroyView has already called release as well, so the
     * presenter is released from both places during a normal teardown.
     */
    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }


    /**
     * Binds the annotated fields to the root view that BaseFragment's onCreateView returns. The
     * fields stay null until this line runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The three ViewPager page callbacks and onItemClick have empty bodies: the interfaces are
     * implemented, but no action is taken.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 接收推送功能用
     *
     * @param intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("HomePickNewFragment----->" + intent);
        LogUtil.log("HomePickNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        // Acts only when the intent carries both an INTENT_FROM_TYPE string and an intentBean
        // extra. The bean's url is stored in the presenter's static pendingJumpUrl before
        // handleJumpUrl acts on it, and its type is only logged. A null intent fails at
        // getStringExtra.
        if ((null != intentFromType) && (null != intentBean)) {
            int jumpType = intentBean.getType();
            String jumpValue = intentBean.getUrl();
            LogUtil.log("HomePickNewFragment--onNewIntent-push-jumpType-->" + jumpType);
            LogUtil.log("HomePickNewFragment--onNewIntent-push-jumpValue-->" + jumpValue);
            // 存储跳转URL
            HomePickPresenter.pendingJumpUrl = jumpValue;
            presenter.handleJumpUrl(jumpValue);
        }
    }

    /**
     * This getter and the others that call IndexHomeNewFragment's static methods return views
     * owned by the enclosing home fragment, not by this layout. So their values depend on that
     * fragment's state, not on this fragment's binding.
     */
    @Override
    public TextView getFloatButtonNumCurrent() {
        return IndexHomeNewFragment.getFloatBtnNumCurrent();
    }

    @Override
    public TextView getFloatButtonNumTotal() {
        return IndexHomeNewFragment.getFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getFloatButtonToTop() {
        return IndexHomeNewFragment.getFloatBtnToTop();
    }

    /**
     * The find and picked title getters return this fragment's own bound fields. They are null
     * before onCreateView binds them and after onDestroyView unbinds them.
     */
    @Override
    public RelativeLayout getFindTitleLayout() {
        return relative_home_title_find;
    }

    @Override
    public TextView getFindTitleText() {
        return tv_home_title_find;
    }

    @Override
    public View getFindTitleIndicator() {
        return v_home_title_find;
    }

    @Override
    public RelativeLayout getPickedTitleLayout() {
        return relative_home_title_picked;
    }

    @Override
    public TextView getPickedTitleText() {
        return tv_home_title_picked;
    }

    @Override
    public View getPickedTitleIndicator() {
        return v_home_title_picked;
    }

    @Override
    public StaggeredGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Clears isShowTop after the superclass handles the hide. onVisible and lazyLoad set it back
     * to true.
     */
    @Override
    protected void onInvisible() {
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        super.onInvisible();
        isShowTop = false;
    }

    @Override
    protected void lazyLoad() {
        // isVisibleToUser and isPrepared belong to BaseFragment. initViews sets isPrepared just
        // before calling this, so a call made earlier, or made while the page is hidden, does
        // nothing.
        if (isVisibleToUser && isPrepared) {
            // Reports position 1 first. When the list already has an adapter, the branch below
            // overwrites it with the real position.
            presenter.updateVisiblePosition(1);
            isOtherBuyTimerStarted = true;
            isLoaded = true;
            isShowTop = true;
            // A missing adapter means nothing has been shown in the list yet, so this pass fetches
            // data. Later passes keep the existing items.
            if (null == recyclerGoodsList.getAdapter()) {
                presenter.loadData();
            } else {
                // The array length must be at least the span count of 2 set in initViews, or
                // findFirstVisibleItemPositions throws. It receives the first visible adapter
                // position of each column, and only the second column's entry is passed on. For
                // example, if the top items are 6 in column one and 7 in column two, the array
                // holds {6, 7} and the presenter gets 7.
                int[] firstItemPositions = new int[2];
                layoutManager.findFirstVisibleItemPositions(firstItemPositions);
                presenter.updateVisiblePosition(firstItemPositions[1]);
            }
        }
    }

    /**
     * lazyLoad, onNewIntent, onRefresh and both destroy callbacks call this presenter, so any of
     * them run before this assignment fails.
     */
    @Override
    public void initPresenter() {
        // 初始化presenter
        presenter = new HomePickPresenter(this);
    }

    /**
     * Returns BaseFragment's activity field. onVisible tests it for null before tracking.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public LinearLayout getTabBar() {
        return tab_bar;
    }

    @Override
    public View getAllBacBanner() {
        return IndexHomeNewFragment.getAllBacBanner();
    }

    @Override
    public View getAllBacNor() {
        return IndexHomeNewFragment.getAllBacNor();
    }

    @Override
    public View getPickFixationBase1() {
        return IndexHomeNewFragment.getPickFixationBase1();
    }

    @Override
    public View getPickFixationBase2() {
        return IndexHomeNewFragment.getPickFixationBase2();
    }

    /**
     * 获取pick背景
     *
     * @return
     */
    @Override
    public View getPickBackground() {
        return vHomePickBac;
    }

    /**
     * 获取recycler view
     *
     * @return
     */
    @Override
    public View getRecyclerAsView() {
        return recyclerGoodsList;
    }

    @Override
    public View getLineSnapTop() {
        return IndexHomeNewFragment.getLineSnapTop();
    }

    @Override
    public View getLineSnapBottom() {
        return IndexHomeNewFragment.getLineSnapBottom();
    }


    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * Reads IndexHomeNewFragment's static categoryOpen flag directly, so every instance of this
     * page sees the same value.
     */
    @Override
    public boolean isCategoryOpen() {
        return IndexHomeNewFragment.categoryOpen;
    }

    @Override
    public LinearLayout getIndexAdFloatView() {
        return IndexHomeNewFragment.getFloatViewIndexAd();
    }

    @Override
    public RelativeLayout getFloatButton() {
        return IndexHomeNewFragment.getFloatBtn();
    }

    @Override
    public LinearLayout getFloatButtonNum() {
        return IndexHomeNewFragment.getFloatBtnNum();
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
    public void onPageSelected(int position) {
    }

    /**
     * Only the settings link gets a listener here. The reload button is exposed only through
     * getBtnErrorReload.
     */
    public void initErrorListener() {
        // 设置网络
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(getActivity());
            }
        });
    }

    /**
     * The inflated layout must contain every id the view binder requires, or binding fails.
     */
    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_pick, container, false);
    }

    @Override
    protected void initViews() {
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");
        // A missing page_index defaults to 1 and a missing page_from_stat to an empty string;
        // page_name and page_id stay null when absent.
        pageIndex = getArguments().getInt("page_index", 1);
        fromStat = getArguments().getString("page_from_stat", "");
        // pageIndex + 1 + "" adds before it concatenates, so the route gets a one-based number:
        // pageIndex 0 gives "1", not "01".
        statId = EventTracker.buildEventRoute(false, fromStat, pageIndex + 1 + "");
        // 用户行为统计
        try {
            // Any exception from the event call is swallowed, so the list setup below still runs.
            EventTracker.onEvent(getHostActivity().getApplicationContext(), "click", pageIndex + 1 + "", fromStat, "normal", null);
        } catch (Exception e) {
        }
        recyclerGoodsList.setHasFixedSize(true);
        // Two vertical columns. This count must stay in step with the array size used in lazyLoad.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), 8));

        // 标记视图已准备并加载
        isPrepared = true;
        // isPrepared must be set before this call, because lazyLoad returns without acting while
        // it is false. The refresh and error listeners are attached only after the first load has
        // been requested.
        lazyLoad();
        // 刷新监听
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // 设置提示页点击相关事件
        initErrorListener();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        // activity is null while the fragment is detached. In that case neither isShowTop nor any
        // tracking is touched.
        if (activity != null) {
            isShowTop = true;
            // A null pageId means the arguments have not been read yet. They are read here with
            // the same defaults as initViews, so the tracking calls below have values.
            if (pageId == null) {
                pageName = getArguments().getString("page_name");
                pageId = getArguments().getString("page_id");
                pageIndex = getArguments().getInt("page_index", 1);
                fromStat = getArguments().getString("page_from_stat", "");
                statId = EventTracker.buildEventRoute(false, fromStat, pageIndex + 1 + "");
            }
            // 用户行为统计
            EventTracker.onEvent(getHostActivity().getApplicationContext(), "click", pageIndex + 1 + "", fromStat, "normal", null);
            // 页面统计
            PageTracker.trackPage(getContext(), pageName);
            // The detail call sends the zero-based pageIndex as text, while the event call above
            // sends pageIndex + 1.
            PageTracker.trackPageDetail(getContext(), "" + pageIndex, "", pageName, pageId);
        }
    }

    /**
     * release runs before ButterKnife.unbind, so the bound view fields are still set while the
     * presenter releases.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.release();    // a page's answer that comes after its view is gone has nowhere to go
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Reloads in this order: the parent home data, the cleared pendingJumpUrl, this list, and
        // then the host activity. getActivity must be an IndexActivity, or the cast fails; a
        // detached fragment gets null, and the notify call fails.
        IndexHomeNewFragment.reloadData();
        // 清空跳转URL
        HomePickPresenter.pendingJumpUrl = "";
        presenter.loadData();
        IndexActivity indexActivity = (IndexActivity) getActivity();
        indexActivity.notifyHomeRefresh();
        indexActivity.refreshData();
    }
}
