/*
 * One tab page of the daily half-price screen. It reads a round object, a page index and a stat
 * source from its arguments, then shows that round's goods in a pull-to-refresh list. Loading is
 * left to a HalfFareGoodsPresenter, which reads views and round data back through
 * HalfFareFragmentView. Views are bound on the view the base class creates, configured in
 * initViews and unbound in onDestroyView. Data loads lazily: the first load starts only once the
 * page is visible, prepared and bound. Each time the page becomes visible it reports an event and
 * page stats built from the round text.
 */
package com.calroto.shoppingguide.page.mrbj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.model.RushBuyRoundBean;
import com.calroto.shoppingguide.page.mrbj.presenter.GoodsListPresenter;
import com.calroto.shoppingguide.page.mrbj.presenter.HalfFareGoodsPresenter;
import com.calroto.shoppingguide.ui.fragment.base.BaseFragment;
import com.calroto.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.calroto.shoppingguide.util.net.NetSettingHelper;
import com.calroto.shoppingguide.util.stat.PageTracker;
import com.calroto.shoppingguide.util.track.event.core.EventTracker;
import com.calroto.shoppingguide.util.recycler.SpaceItemDecoration;

/*****
 * 每日半价所有商品列表-页面
 ****/
public class HalfFareNewGoodsListFragment extends BaseFragment
        implements OnRefreshListener,      //下拉刷新
        OnItemClickListener,
        HalfFareFragmentView {


    //没有网络、没有数据显示的View
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    /**
     * Skeleton placeholder area, handed to the presenter through getSkeletonRoot.
     */
    @Bind(R.id.skeleton_root)
    ConstraintLayout skeleton_root;
    //无网络点击刷新
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    //无网络去网络设置
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    //页面无数据点击刷新页面
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    private int pageCounter = 0;

    //列表所需属性
    //可刷新recyclerView
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    /**
     * Created in initViews and null before then; lazyLoad reads it only when an adapter already
     * exists.
     */
    private LinearLayoutManager layoutManager;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * Replaced by the bean from the arguments in createView or onVisible.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();

    /**
     * Round display text; onVisible treats null as not yet read from the arguments.
     */
    private String roundShow;

    /**
     * Reported as pageIndex + 1, so index 0 is tracked as page 1.
     */
    private int pageIndex;

    /**
     * Built as roundShow + "", which gives the text "null" rather than a null reference when the
     * bean has no round text.
     */
    String roundLabel;
    String statFrom;
    /**
     * Event route made of statFrom followed by roundLabel.
     */
    private String statKey;

    //////////////////////////////////////////////////////////////////////////////////////
    //构造参数Fragment
    public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean roundBean, int index,
                                                           String statFrom) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", roundBean);
        // putSerializable boxes the int to an Integer, which getInt in createView can read back.
        args.putSerializable("page_index", index);
        args.putSerializable("page_from_stat", statFrom);
        HalfFareNewGoodsListFragment fragment = new HalfFareNewGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static, so every instance shares it: it is 1 after any page resumes and 0 after any page
     * pauses, reflecting the latest lifecycle call rather than this page.
     */
    public static int visibleState = 0;

    @Override
    public void onResume() {
        super.onResume();
        visibleState = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleState = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The annotated fields stay null until this bind runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void onViewPrepared() {
        super.onViewPrepared();
    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisibleToUser);
        // initViews sets isPrepared and then calls this directly, so a page that is already
        // visible loads right away; otherwise the load waits until the page becomes visible.
        if (isVisibleToUser && isPrepared && recyclerGoodsList != null) {
            presenter.setPosition(1);
            // A missing adapter means no data has been shown yet; otherwise only the last visible
            // row is passed on, replacing the position of 1 set above.
            if (recyclerGoodsList.getAdapter() == null) {
                if (getActivity() != null) {
                    //首次可见时加载数据
                    presenter.prepare();
                    // First loads pass the code 70004, while pull-to-refresh passes 70001.
                    presenter.loadData(70004);
                }
            } else {
                presenter.setPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /*** View实现类Fragment,接口*/

    private GoodsListPresenter presenter;

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its HalfFareFragmentView.
        presenter = new HalfFareGoodsPresenter(this);
    }

    @Override
    public Activity getAttachedActivity() {
        return activity;
    }

    //返回商品列表
    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getRoundShow() {
        return roundShow;
    }

    @Override
    public String getStatKey() {
        return statKey;
    }

    //返回下拉刷新控件
    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBase() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatBtn() {
        // Floating-button views come from static getters on the host activity, so every page
        // shares the same widgets.
        return HalfFareNewActivity.getFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return HalfFareNewActivity.getFloatBtnNum();
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return HalfFareNewActivity.getFloatBtnNumCurrent();
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return HalfFareNewActivity.getFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return HalfFareNewActivity.getFloatBtnToTop();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public ConstraintLayout getSkeletonRoot() {
        return skeleton_root;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the presenter, which can reach the swipe layout through
        // getSwipeLayout.
        presenter.loadData(70001);
    }

    public void bindListeners() {

        //无网络点击去网络设置
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(getActivity());
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hafle_fare_list, container, false);

        // Arguments are only set by newInstance; a fragment created another way has null arguments
        // and fails here.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();

        pageIndex = getArguments().getInt("page_index");
        // Falls back to "" when no source was passed, then appends the column-page name to form
        // the route.
        statFrom = EventTracker.buildEventRoute(false, getArguments().getString("page_from_stat", ""), "每日半价栏目页");

        roundLabel = roundShow + "";
        statKey = EventTracker.buildEventRoute(false, statFrom, roundLabel);
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(),
                10016, 5));

        // isPrepared must be true before lazyLoad runs, or the first load is skipped until the
        // next call.
        isPrepared = true;
        lazyLoad();

        // The refresh listener is attached after the first load has been started.
        mSwipeToLoadLayout.setOnRefreshListener(this);

        bindListeners();
    }

    /**
     * 页面可见时上报统计
     */
    @Override
    protected void onVisible() {
        super.onVisible();

        //场次未初始化时，从参数中重新读取
        if (this.roundShow == null) {
            roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
            this.roundShow = roundBean.getRound_show();

            pageIndex = getArguments().getInt("page_index");
            statFrom = EventTracker.buildEventRoute(false, getArguments().getString("page_from_stat", ""), "每日半价栏目页");
            roundLabel = roundShow + "";
            statKey = EventTracker.buildEventRoute(false, statFrom, roundLabel);
        }

        // Any exception from the event call, including one from a null attached activity, is
        // caught, so the page tracking below still runs.
        try {
            EventTracker.onEvent(getAttachedActivity().getApplicationContext(), "click", roundLabel, statFrom, "normal", null);
        } catch (Exception e) {
        }

        PageTracker.trackPage(getContext(), "" + roundShow);
        // Reports the one-based page number together with the round text.
        PageTracker.trackPageDetail(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base class has torn down the view.
        ButterKnife.unbind(this);
    }
}
