/*
 * Shows one snap-up rank category as a list. initView reads the arguments written by newInstance,
 * wires the views and asks the presenter for data once the page is both visible and prepared.
 * showList then turns the goods into one top-three header item followed by one row per remaining
 * good. showLoading puts a skeleton over the status view, which hideLoading removes and onError
 * replaces with the error state. Clicks open the goods detail page with the category event route,
 * and scrolling reports exposure through the host, which must be a SnapUpActivity because onAttach
 * casts to it.
 */
package com.calroto.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.model.IntentGoodsDetailBean;
import com.calroto.shoppingguide.model.SnapUpListMultiItemPhp;
import com.calroto.shoppingguide.page.rank.adapter.SnapUpListMultiAdapter;
import com.calroto.shoppingguide.page.rank.contract.SnapUpListContract;
import com.calroto.shoppingguide.page.rank.presenter.SnapUpPresenter;
import com.calroto.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.calroto.shoppingguide.util.SnapUpStatUtils;
import com.calroto.shoppingguide.util.navigation.GoodsDetailNavigator;
import com.calroto.shoppingguide.util.track.event.core.EventTracker;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

import java.util.ArrayList;
import java.util.List;

public class SnapUpListFragment extends BaseMvpLazyFragment implements SnapUpListContract.SnapUpListView {

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;

    /**
     * Host reference, cleared in onDetach. Every use outside the try in reportRankExposure checks it
     * for null.
     */
    private SnapUpActivity activity;

    private int pageId;//疯抢榜Id
    private String pageName;//疯抢榜名称
    private int pageIndex;//疯抢榜分类的索引
    private String pageFromStat;//疯抢榜入口信息
    private String categoryName;//分类名称
    private String eventRoute;

    private SnapUpListMultiAdapter adapter;
    private List<SnapUpListMultiItemPhp> items = new ArrayList<>();

    /**
     * showList sets this to the adapter item count, where the header counts as one, and
     * reportRankExposure only reports once it exceeds the threshold.
     */
    private int itemCount = 0;//列表项Item总个数

    /**
     * Stays null until showLoading runs, and hideLoading does nothing while it is null.
     */
    private com.ethanhua.skeleton.c_2 skeletonScreen;

    /**
     * The keys here must match the reads in initView; fromStat is stored with putSerializable but
     * read back with getString, which works because it is a String.
     */
    public static SnapUpListFragment newInstance(int pageId, String pageName, int pageIndex, String fromStat) {
        Bundle bundle = new Bundle();
        bundle.putInt("page_id", pageId);
        bundle.putString("page_name", pageName);
        bundle.putInt("page_index", pageIndex);
        bundle.putSerializable("page_from_stat", fromStat);
        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_snap_up_list;
    }

    @Override
    public void onAttach(Activity hostActivity) {
        super.onAttach(hostActivity);
        activity = (SnapUpActivity) hostActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SnapUpActivity) context;
    }

    @Override
    protected void initView(View view) {
        // A missing id falls back to -1 and a missing index to 1.
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        pageFromStat = EventTracker.buildEventRoute(false, getArguments().getString("page_from_stat", ""), "疯抢榜栏目页");
        // The label is one-based, so pageIndex 0 gives "疯抢榜分类1".
        categoryName = "疯抢榜分类" + (pageIndex + 1);
        // The route chains the entry route, the column page name from pageFromStat, and this
        // category name; it is attached to every detail page opened from here.
        eventRoute = EventTracker.buildEventRoute(false, pageFromStat, categoryName);

        //不需要下拉刷新
        swipeToLoadLayout.setRefreshEnabled(false);

        // Retry reloads the same category and is skipped after onDetach has cleared the host.
        loadStatusView.setRetryClickListener(v -> {
            if (activity != null) {
                ((SnapUpPresenter) getPresenter()).loadSnapUpList(activity.getApplicationContext(), pageId + "");
            }
        });

        // This uses getActivity() instead of the activity field, so it needs the fragment to be
        // attached while initView runs.
        recyclerGoodsList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new SnapUpListMultiAdapter(items, pageId);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // 榜单列表项点击
                    case R.id.linear_snap_up_item_base:
                        // Rows come after the single header item, so adapter position 1 is the
                        // fourth good and position + 3 gives rank 4.
                        openGoodsDetail(position + 3, ((SnapUpListMultiItemPhp) SnapUpListFragment.this.adapter.getData().get(position)).getRankListSnap());
                        break;
                    // TOP3-1点击
                    case R.id.relative_rank_1_base:
                        openGoodsDetail(1, ((SnapUpListMultiItemPhp) SnapUpListFragment.this.adapter.getData().get(position)).getRankTopSnap().getData().get(0));
                        break;
                    // TOP3-2点击
                    case R.id.relative_rank_2_base:
                        openGoodsDetail(2, ((SnapUpListMultiItemPhp) SnapUpListFragment.this.adapter.getData().get(position)).getRankTopSnap().getData().get(1));
                        break;
                    // TOP3-3点击
                    case R.id.relative_rank_3_base:
                        openGoodsDetail(3, ((SnapUpListMultiItemPhp) SnapUpListFragment.this.adapter.getData().get(position)).getRankTopSnap().getData().get(2));
                        break;
                }
            }
        });
        adapter.setOnReloadListener(() -> {
            if (activity != null) {
                ((SnapUpPresenter) getPresenter()).loadSnapUpList(activity.getApplicationContext(), pageId + "");
            }
        });
        // The listener is a no-op, so the list never pages; showList calls loadMoreEnd after each
        // fill to show the end footer.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 榜单不要上拉加载
            }
        }, recyclerGoodsList);

        recyclerGoodsList.setAdapter(adapter);
        recyclerGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because the layout manager is set to a LinearLayoutManager above.
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // 10 is the item count the list must exceed before any exposure is reported.
                reportRankExposure(lastVisibleItem, 10);
            }
        });

        // This must run after all wiring: if the page is already visible the load starts at once,
        // otherwise lazyLoad returns and loading waits for the page to become visible.
        isViewPrepared = true;
        lazyLoad();
    }

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter delegates here, so a subclass can override this to supply a different
     * SnapUpPresenter.
     */
    protected SnapUpPresenter newPresenter() {
        return new SnapUpPresenter();
    }

    @Override
    protected void lazyLoad() {
        // 可见且视图已初始化，并且还没有数据时才请求
        if (isVisibleToUser && isViewPrepared) {
            // Once showList has filled items, showing the page again does not refetch; a null or
            // empty response leaves items empty, so the next visible pass loads again.
            if (items == null || items.size() == 0) {
                if (activity != null) {
                    ((SnapUpPresenter) getPresenter()).loadSnapUpList(activity.getApplicationContext(), pageId + "");
                }
            }
        }
    }

    @Override
    public void showLoading(String msg) {
        // The skeleton is built over loadStatusView with the snap-up skeleton layout and kept so
        // that hideLoading can dismiss it.
        loadStatusView.showContent();
        skeletonScreen = com.ethanhua.skeleton.b_2.a(loadStatusView).a(R.layout.view_layout_skeleton_snap_up).a(false).a();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // The skeleton is removed first so that the error state is not hidden under it.
        hideLoading();
        loadStatusView.showError();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Callbacks that fire after detach see null and skip the presenter call.
        activity = null;
    }

    /**
     * Reports only when itemCount is greater than firstShowPosition. For example, 12 goods make 1
     * header and 9 rows, so 10 items and no report, while 15 goods make 13 items and do report.
     * Any exception is swallowed, including a null host.
     */
    private void reportRankExposure(int lastVisibleItem, int firstShowPosition) {
        try {
            if (itemCount > firstShowPosition) {
                SnapUpStatUtils.reportGoodsExposure(lastVisibleItem, itemCount + "", firstShowPosition, activity.getStatEntrance(), activity.getStatPageName(), activity.getStatPageType(), activity.getStatRoute(), recyclerGoodsList);
                SnapUpStatUtils.reportPageExposure(0, activity.getStatPageId(), activity.getStatRoute());
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * 商品详情页跳转
     */
    private void openGoodsDetail(int rank, NormGoodsBean goods) {
        // The detail bean carries only the good's id, image and title plus the category event
        // route.
        IntentGoodsDetailBean intent = new IntentGoodsDetailBean();
        intent.setId(goods.getId());
        intent.setImage(goods.getImage());
        intent.setGoodsName(goods.getTitle());
        intent.setEventRoute(eventRoute);
        GoodsDetailNavigator.openGoodsDetail(getActivity(), intent);
    }


    @Override
    public void showList(SnapUpListItemEntityPhp rankListPageEntityPhp) {
        // A fresh list is built on each call, and itemCount is reset so exposure reporting stops
        // until the list is filled again.
        items = new ArrayList<>();
        itemCount = 0;

        if (rankListPageEntityPhp != null) {
            // The header entity copies banner, deadline and server time from the response and will
            // hold only the top goods.
            SnapUpListItemEntityPhp rankTopEntityPhps = new SnapUpListItemEntityPhp();
            rankTopEntityPhps.setBanner(rankListPageEntityPhp.getBanner());
            rankTopEntityPhps.setDeadline(rankListPageEntityPhp.getDeadline());
            rankTopEntityPhps.setServer_time(rankListPageEntityPhp.getServer_time());
            List<NormGoodsBean> normGoodsBeans = rankListPageEntityPhp.getData();
            if (normGoodsBeans != null && normGoodsBeans.size() > 0) {
                List<NormGoodsBean> goodsTop = new ArrayList<>();
                int normGoodsLength = normGoodsBeans.size();
                // With more than three goods, the first three go into the type 1 header and each
                // remaining good becomes a type 2 row; for example, 7 goods give a header plus 4
                // rows and an itemCount of 5.
                if (normGoodsLength > 3) {
                    SnapUpListMultiItemPhp rankTopMultiItemEntity = new SnapUpListMultiItemPhp(1);
                    for (int i = 0; i < 3; i++) {
                        goodsTop.add(normGoodsBeans.get(i));
                    }
                    rankTopEntityPhps.setData(goodsTop);
                    rankTopMultiItemEntity.setRankTopSnap(rankTopEntityPhps);
                    items.add(rankTopMultiItemEntity);
                    for (int k = 3; k < normGoodsLength; k++) {
                        SnapUpListMultiItemPhp rankListMultiItemEntity = new SnapUpListMultiItemPhp(2);
                        rankListMultiItemEntity.setRankListSnap(normGoodsBeans.get(k));
                        items.add(rankListMultiItemEntity);
                    }
                    adapter.setNewData(items);
                    adapter.loadMoreEnd("没有更多宝贝了");
                    itemCount = items.size();
                } else {
                    // With one to three goods, all of them go into the header alone and itemCount
                    // becomes 1.
                    SnapUpListMultiItemPhp rankTopMultiItemEntity = new SnapUpListMultiItemPhp(1);
                    for (NormGoodsBean normGoodsBean : normGoodsBeans) {
                        goodsTop.add(normGoodsBean);
                    }
                    rankTopEntityPhps.setData(goodsTop);
                    rankTopMultiItemEntity.setRankTopSnap(rankTopEntityPhps);
                    items.add(rankTopMultiItemEntity);
                    adapter.setNewData(items);
                    adapter.loadMoreEnd("没有更多宝贝了");
                    itemCount = items.size();
                }

            } else {
                // A null or empty goods list shows the empty state and does not pass the new list
                // to the adapter.
                loadStatusView.showEmpty();
            }
        } else {
            loadStatusView.showEmpty();
        }
    }

    @Override
    public void hideLoading() {
        // If showLoading never ran there is no skeleton, and the status view is left as it is.
        if (skeletonScreen != null) {
            loadStatusView.showContent();
            skeletonScreen.a();
        }
    }

}
