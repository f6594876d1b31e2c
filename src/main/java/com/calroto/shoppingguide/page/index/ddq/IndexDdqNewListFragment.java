/*
 * Shows one round's goods list, defined by a RushBuyRoundBean and a page index from its arguments,
 * and hands loading to IndexDdqListPresenterImpl through IndexDdqListView. createView reads the
 * arguments. initViews sets up the recycler, marks the page prepared and calls lazyLoad, which
 * either starts the first load or reports the last visible position. Pull-to-refresh reloads the
 * list. A touch listener coordinates downward drags with the parent page's app bar through
 * IndexDdqNewFragment's static fields.
 */
package com.calroto.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.model.RushBuyRoundBean;
import com.calroto.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.calroto.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.calroto.shoppingguide.ui.fragment.base.BaseFragment;
import com.calroto.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.calroto.shoppingguide.util.stat.PageTracker;
import com.calroto.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener
        , com.bigkoo.convenientbanner.listener.OnItemClickListener, IndexDdqListView {

    private IndexDdqListPresenter presenter;
    private LinearLayoutManager layoutManager;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    /**
     * Starts as an empty bean from the constructor and is replaced by the "page_obj" argument in
     * createView.
     */
    private RushBuyRoundBean roundBean;
    private int pageIndex;//当前fragment所在viewpager的索引
    /**
     * Shared by every instance. It becomes 1 after any instance resumes and 0 after any instance
     * pauses, so it reflects the latest lifecycle event rather than one particular page.
     */
    public static int visible = 0;
    private String roundShow;
    private int extraIndex = 0;

    /**
     * Raw screen coordinates of the previous touch event, kept between touch-listener calls to
     * compute the delta of each move.
     */
    int lastTouchX = 0, lastTouchY = 0;

    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean, int pageIndex) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj",roundBean);
        // The index is stored through putSerializable as a boxed Integer. getInt in createView can
        // still read it because the stored value is an Integer.
        args.putSerializable("page_index",pageIndex);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public IndexDdqNewListFragment() {
        roundBean = new RushBuyRoundBean();
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view returned by the base class. onDestroyView undoes
        // this with ButterKnife.unbind.
        ButterKnife.bind(this, v);
        return v;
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
        if (isVisibleToUser && isPrepared) {
            // Position 1 is reported on every visible pass. When the list already has an adapter,
            // it is then replaced by the last visible position.
            presenter.updatePosition(1);
            // A missing adapter means the first load has not happened yet. Without a host activity
            // the load is skipped, and the next lazyLoad retries because the adapter is still
            // absent.
            if (recyclerGoodsList.getAdapter() == null) {
                //走加载流程
                if (activity != null) {
                    presenter.initList();
                    // The first load passes code 70004, while pull-to-refresh passes 70001.
                    presenter.loadData(70004);
                }
            } else {
                // Relies on layoutManager, which initViews assigns before its own lazyLoad call.
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Requires the arguments that newInstance set. A missing bundle or "page_obj" entry would
        // throw at this point.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        // Assigned before the lazyLoad call below, which reads it when an adapter already exists.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext()
                ,10018,15));
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);

        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent evt) {
                int touchX = (int) evt.getRawX();
                int touchY = (int) evt.getRawY();
                switch (evt.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = touchX;
                        lastTouchY = touchY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Deltas are measured against the previous move, not the down event. A
                        // move from y 400 to y 430 gives deltaY 30, which means the finger moved
                        // down.
                        int deltaX = touchX - lastTouchX;
                        int deltaY = touchY - lastTouchY;
                        lastTouchX = touchX;
                        lastTouchY = touchY;
                        // On a downward drag with the parent's header partly collapsed
                        // (appBarOffset below 0, for example -120), the header expands with
                        // animation and refresh is disabled, so the drag opens the header instead
                        // of refreshing. With the header fully open, refresh is enabled again.
                        // Upward moves leave the refresh setting unchanged.
                        if (deltaY > 0) {
                            //下拉
                            if (IndexDdqNewFragment.appBarOffset < 0) {
                                //header隐藏
                                IndexDdqNewFragment.appBarLayout.setExpanded(true,true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.log("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + deltaY);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the swipe layout's own handling
                // still receives it.
                return false;
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Tracks only once the view exists. roundBean is reloaded from the arguments if it has
        // become null.
        if (isViewCreated) {
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            PageTracker.trackPage(getContext(),""+roundShow);
            // The page number is one-based, so pageIndex 0 is reported as "1". A null roundShow
            // becomes the text "null" through string concatenation.
            PageTracker.trackPageDetail(getContext(), ""+(pageIndex + 1),"",roundShow,""+roundShow);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter before ButterKnife clears the bound views.
        presenter.release();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with code 70001, which differs from the 70004 used for the first
        // load.
        presenter.loadData(70001);
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getTrackKeyOne() {
        // All three tracking keys are null for this page.
        return null;
    }

    @Override
    public String getTrackKeyTwo() {
        return null;
    }

    @Override
    public String getTrackKeyThree() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // Delegates to the parent page's static views. These are null before that page's
        // createView runs and after its onDestroyView.
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexDdqNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexDdqNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }
}
