/*
 * Shows one category's goods as a two-column grid with pull-to-refresh, an order bar and
 * network-error views, and hands all loading to a presenter. `newInstance` packs the category into
 * arguments. `createView` inflates the layout, `onCreateView` binds the views, and `initViews`
 * reads the arguments, builds `statUrl`, sets up the grid, marks the fragment prepared and calls
 * `lazyLoad`. `lazyLoad` does work only when the fragment is both visible and prepared: it loads
 * everything the first time, and later it only reports the scroll position. The presenter reads
 * views back through the getters, and several of those return shared views from static methods of
 * `IndexHomeNewFragment`.
 */
package com.calroto.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.calroto.shoppingguide.page.index.home.presenter.HomeCategoryPresenter;
import com.calroto.shoppingguide.page.index.home.presenter.HomeCategoryPresenterImpl;
import com.calroto.shoppingguide.ui.fragment.base.BaseFragment;
import com.calroto.shoppingguide.ui.widget.GoodsListOrderByView;
import com.calroto.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.calroto.shoppingguide.util.net.NetSettingHelper;
import com.calroto.shoppingguide.util.stat.PageTracker;
import com.calroto.shoppingguide.util.track.event.core.EventTracker;
import com.calroto.shoppingguide.util.recycler.SpaceItemDecoration;

public class HomeCategoryNewFragment extends BaseFragment
        implements OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, HomeCategoryView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.content_layout)
    FrameLayout contentLayout;

    /**
     * Created in `initViews`, and stays null until then, so the else branch of `lazyLoad` and
     * `getLayoutManager` rely on `initViews` having run.
     */
    private GridLayoutManager layoutManager;

    private HomeCategoryPresenter presenter;

    /**
     * These stay "" unless the arguments supply a non-empty value.
     */
    private String categoryId = "";
    private String categoryName = "";
    /**
     * Reporting uses this value plus one, so a `pageIndex` of 2 becomes the route segment "3".
     */
    private int pageIndex = 1;
    private String fromStat = "";
    private String statUrl = "";

    /**
     * These keys must match the ones read in `initViews` and `onVisible`. Concatenating with ""
     * turns a null name into the string "null", and the int id into its decimal text, for example
     * 12 becomes "12".
     */
    public static HomeCategoryNewFragment newInstance(String categoryName, int categoryId, int pageIndex, String fromStat) {
        Bundle args = new Bundle();
        args.putString("page_name", categoryName + "");
        args.putString("page_id", categoryId + "");
        args.putInt("page_index", pageIndex);
        args.putString("page_from_stat", fromStat);
        HomeCategoryNewFragment fragment = new HomeCategoryNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent data) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are bound against the root view that the superclass returns, and they stay bound
        // until `onDestroyView` releases them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads through the presenter with code 70001, where the first load in
        // `lazyLoad` passes 70002.
        presenter.loadData(70001);
    }

    @Override
    public void onItemClick(int position) {

    }


    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    @Override
    protected void onViewPrepared() {
        super.onViewPrepared();
    }


    @Override
    protected void lazyLoad() {
        // `isPrepared` becomes true only at the end of `initViews`, so an earlier call does
        // nothing, and `initViews` makes this call itself once setup is done.
        if (isVisibleToUser && isPrepared) {
            // The position is reset to 1 first, and the else branch replaces it with the real
            // scroll position.
            presenter.setPosition(1);
            // A null adapter means no list has been built yet, so goods, banner and data are all
            // requested. On later visits the presenter only gets the last visible item, for
            // example 9 when the grid ends at item 9.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.loadGoodsList();
                presenter.loadBanner();


                presenter.loadData(70002);
            } else {
                presenter.setPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }


    @Override
    public void initPresenter() {
        presenter = new HomeCategoryPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getStatUrl() {
        return statUrl;
    }

    /**
     * These overlay getters return views from static methods of `IndexHomeNewFragment`, so every
     * category page works on the same snap lines and float buttons.
     */
    @Override
    public View getLineSnapTop() {
        return IndexHomeNewFragment.getLineSnapTop();
    }

    @Override
    public View getLineSnapBottom() {
        return IndexHomeNewFragment.getLineSnapBottom();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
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

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Called once from `initViews`, after the views are bound. The link opens network settings
     * from the host activity.
     */
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(HomeCategoryNewFragment.this.getActivity());
            }
        });
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `attachToRoot` is false, so the inflated view is returned without being added to
        // `container`.
        rootView = inflater.inflate(R.layout.fragment_home_category, container, false);
    }

    @Override
    protected void initViews() {

        // `getArguments` is assumed non-null, so the fragment must be built through `newInstance`
        // or given arguments some other way. A missing or empty id or name keeps the "" default.
        String tempCategoryId = getArguments().getString("page_id");
        if (!TextUtils.isEmpty(tempCategoryId)) {
            categoryId = tempCategoryId;
        }
        String tempCategoryName = getArguments().getString("page_name");
        if (!TextUtils.isEmpty(tempCategoryName)) {
            categoryName = tempCategoryName;
        }
        // Falls back to 1 when the argument is missing.
        pageIndex = getArguments().getInt("page_index", 1);
        LogUtil.log("IndexTodayCategoryFragment-initEvents--categoryID-->" + categoryId);
        LogUtil.log("IndexTodayCategoryFragment-initEvents--categoryName-->" + categoryName);

        fromStat = getArguments().getString("page_from_stat", "");
        // Built from `pageIndex + 1`, so a `pageIndex` of 0 gives the segment "1". `onVisible`
        // uses the same formula.
        statUrl = EventTracker.buildEventRoute(false, fromStat, (pageIndex + 1) + "");

        recyclerGoodsList.setHasFixedSize(true);
        /*默认列表布局管理方式*/
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        //分割线
        SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity().getApplicationContext(), 10024, 0);
        recyclerGoodsList.addItemDecoration(decoration);

        //设置刷新效果
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // The flag is set after the grid and refresh listener exist, so a load started by
        // `lazyLoad` finds them ready. If the fragment is not yet visible, loading waits for a
        // later `lazyLoad` call.
        isPrepared = true;
        lazyLoad();
        bindNetSettingClick();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Re-reads all four arguments and rebuilds `statUrl` with the same keys and formula as
        // `initViews`.
        if (categoryId == null) {
            categoryName = getArguments().getString("page_name");
            categoryId = getArguments().getString("page_id");
            pageIndex = getArguments().getInt("page_index", 1);
            fromStat = getArguments().getString("page_from_stat", "");
            statUrl = EventTracker.buildEventRoute(false, fromStat, (pageIndex + 1) + "");
        }

        // The event uses `pageIndex + 1` like `statUrl`, while `trackPageDetail` below receives
        // the raw `pageIndex`, so the two reports differ by one.
        EventTracker.onEvent(getHostActivity().getApplicationContext(), "click", (pageIndex + 1) + "", fromStat, "normal", null);
        PageTracker.trackPage(getContext(), categoryName);
        PageTracker.trackPageDetail(getContext(), pageIndex + "", "", categoryName, categoryId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after `super.onDestroyView` nulls the seven view fields, so the fragment keeps
        // no views once its view is destroyed.
        ButterKnife.unbind(this);
    }

}
