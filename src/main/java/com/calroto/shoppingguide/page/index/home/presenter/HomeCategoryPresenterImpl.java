/*
 * Loads a home category's goods page by page into a card grid. loadGoodsList must run first: it
 * creates the adapter every answer goes into, wires load-more to fetch page + 1, and makes a sort
 * change or the reload button start over from page 1. Each request sends the category id, the
 * current sort and the page number. showPage hands the page to the adapter and records it as the
 * last one loaded. A failure stops the spinner, marks load-more failed and, on a first load only,
 * shows the error view.
 */
package com.calroto.shoppingguide.page.index.home.presenter;

import android.view.View;

import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.page.index.home.HomeCategoryView;
import com.calroto.shoppingguide.ui.adapter.GoodsListAdapter;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.calroto.shoppingguide.util.recycler.FloatButtonHelper;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_net.params.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** A category tab of the home page: the category's goods, page by page, in the order chosen. */
public class HomeCategoryPresenterImpl implements HomeCategoryPresenter {

    private final HomeCategoryView view;
    private GoodsListAdapter adapter;
    /**
     * The last page that loaded. It stays 0 until the first answer, and a failed request leaves it
     * unchanged, so load-more retries the same page + 1.
     */
    private int page;

    public HomeCategoryPresenterImpl(HomeCategoryView view) {
        this.view = view;
    }

    /** Loads the first page (again): on a first load that fails the error view shows. */
    @Override
    public void loadData(int code) {
        // Always asks for page 1. For example, 70002 gives showError true, while 70001 or any
        // other code gives false, so a failed refresh only stops the spinner.
        loadPage(code == 70002, 1);
    }

    private void loadPage(final boolean showError, final int pageToLoad) {
        // Hides an earlier error before every request, so a later success leaves it cleared.
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "home/category");
        params.put("cid", view.getCategoryId());
        // The sort is read at request time, so a changed order applies to every later page as
        // well.
        params.put("sort", view.getOrderView().getOrderBy());
        params.put("page", "" + pageToLoad);
        ApiClient.create(ApiClient.BASE_URL)
                .getHomeGoods(ApiParams.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showPage(pageToLoad, result.getData()), throwable -> {
                    LogUtil.error("HomeCategoryPresenter--loadData--error-->" + throwable);
                    view.getSwipeToLoadLayout().setRefreshing(false);
                    // Relies on loadGoodsList having run, as every answer goes to its adapter.
                    adapter.loadMoreFail();
                    if (showError) {
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showPage(int loaded, List<NormGoodsBean> goods) {
        view.getSwipeToLoadLayout().setRefreshing(false);
        // The third argument says whether the page brought any goods. page is set after the
        // adapter has the data; for example, loading page 3 sets page to 3, so the next load-more
        // asks for 4.
        adapter.showPage(loaded, goods, !goods.isEmpty());
        page = loaded;
    }

    /**
     * The page is in sight: the home page's float button serves its list now (the list's own first
     * visible position decides), and the floating ad, which the web-column tab hides, shows again
     * (the other-version home page has neither).
     */
    @Override
    public void setPosition(int position) {
        // With no float button, neither the button nor the floating ad is touched.
        if (view.getFloatButton() == null) {
            return;
        }
        FloatButtonHelper.show(view.getRecyclerGoodsList(), view.getFloatButton());
        view.getIndexAdFloatView().setVisibility(View.VISIBLE);
        // The scroll binding waits for the adapter; before loadGoodsList only the button and the
        // ad are updated, and every scroll listener is cleared before bind.
        if (adapter != null) {
            view.getRecyclerGoodsList().clearOnScrollListeners();
            FloatButtonHelper.bind(view.getRecyclerGoodsList(), view.getFloatButton(), null);
        }
    }

    /** The goods list, a card per goods in its two-column grid (its pages load as it reaches its end), its order and its reload button. */
    @Override
    public void loadGoodsList() {
        // The list starts empty; the first answer of loadData fills it.
        adapter = new GoodsListAdapter(view.getHostActivity(), new ArrayList<>(), view.getStatUrl(), R.layout.item_goods_card);
        // page is read when load-more fires, not when the listener is set, so each call asks for
        // the page after the last one that loaded.
        adapter.setOnLoadMoreListener(() -> loadPage(false, page + 1), view.getRecyclerGoodsList());
        view.getRecyclerGoodsList().setAdapter(adapter);
        // A sort change restarts at page 1 as a first load, so a failure there shows the error
        // view.
        view.getOrderView().setOnOrderByChangeListener(orderBy -> loadData(70002));
        view.getBtnErrorReload().setOnClickListener(v -> loadData(70002));
        // Binds the float button now that the adapter exists, which setPosition calls made earlier
        // could not do.
        setPosition(0);
    }

    /** The category tabs carry no banner: there is nothing to load. */
    @Override
    public void loadBanner() {
    }
}
