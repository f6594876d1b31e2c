/*
 * Loads the picked goods page by page into a staggered card list. The first page that arrives
 * creates the adapter, wires load-more to fetch page + 1 and binds the float button; later pages
 * go through the adapter's showPage. Until the adapter exists, a failed load shows the page's
 * error view; after that, a failure only marks load-more failed. After every loaded page, a pushed
 * jump link left in pendingJumpUrl is opened. release disposes any request still pending.
 */
package com.calroto.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.page.index.home.HomePickView;
import com.calroto.shoppingguide.ui.adapter.GoodsListAdapter;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.calroto.shoppingguide.util.intent.IntentHelper;
import com.calroto.shoppingguide.util.recycler.FloatButtonHelper;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_net.params.ApiParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/** The home page's pick tab: the picked goods, page by page, as cards in a two-column staggered list. */
public class HomePickPresenter {

    /** A pushed jump link not opened yet. */
    public static String pendingJumpUrl = "";

    private final HomePickView view;
    private final CompositeDisposable requests = new CompositeDisposable();
    private GoodsListAdapter adapter;
    /**
     * The last page that loaded; a failed request leaves it unchanged, so the next load-more
     * repeats page + 1.
     */
    private int page;

    public HomePickPresenter(HomePickView view) {
        this.view = view;
    }

    /** Loads the first page (again); a first load that fails shows the page's error view. */
    public void loadData() {
        // Starts over at page 1; once the adapter exists, the answer goes through its showPage
        // rather than a new adapter.
        loadPage(1);
    }

    private void loadPage(final int pageToLoad) {
        // Clears an earlier error before each request, so a success leaves no error view.
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "home/pick");
        params.put("page", "" + pageToLoad);
        requests.add(ApiClient.create(ApiClient.BASE_URL)
                .getHomeGoods(ApiParams.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showPage(pageToLoad, result.getData()), throwable -> {
                    LogUtil.error("HomePickPresenter--loadData--error-->" + throwable);
                    view.getSwipeLayout().setRefreshing(false);
                    // The adapter exists only after a first page has loaded, so its absence marks
                    // a failed first load.
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    } else {
                        // the first page failed: the page's error view, whose button loads it again
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        view.getBtnErrorReload().setOnClickListener(v -> loadData());
                    }
                }));
    }

    private void showPage(int loaded, List<NormGoodsBean> goods) {
        view.getSwipeLayout().setRefreshing(false);
        // The first answer builds the adapter with its goods as the starting data; later answers,
        // including a reload of page 1, go to the adapter's showPage.
        if (adapter == null) {
            adapter = new GoodsListAdapter(view.getHostActivity(), goods, "index_home_pick", R.layout.item_goods_card);
            adapter.setOnLoadMoreListener(() -> loadPage(page + 1), view.getRecyclerView());
            view.getRecyclerView().setAdapter(adapter);
            // Binds the float button as soon as the list has its adapter.
            updateVisiblePosition(0);
        } else {
            adapter.showPage(loaded, goods, !goods.isEmpty());
        }
        page = loaded;
        // Every loaded page retries the pending link, so one that came before the host activity
        // was ready opens here.
        handleJumpUrl(pendingJumpUrl);
    }

    /** Opens a pushed jump link; one that comes before the page has its host stays pending. */
    public void handleJumpUrl(String url) {
        Activity activity = view.getHostActivity();
        // An empty link or a missing host activity leaves pendingJumpUrl as it is for the next
        // try.
        if (TextUtils.isEmpty(url) || activity == null) {
            return;
        }
        // Cleared before opening, whatever url was passed, so the next loaded page does not open a
        // pending link again.
        pendingJumpUrl = "";
        IntentHelper.openUrl(activity, url);
    }

    /**
     * The page is in sight: the home page's float button serves its list now (the list's own first
     * visible position decides), and the floating ad, which the web-column tab hides, shows again.
     */
    public void updateVisiblePosition(int position) {
        View floatBtn = view.getFloatButton();
        // Shows the button for this list before any binding; the scroll binding itself waits until
        // the adapter exists.
        FloatButtonHelper.show(view.getRecyclerView(), floatBtn);
        view.getIndexAdFloatView().setVisibility(View.VISIBLE);
        if (adapter != null) {
            // Removes every scroll listener on the list before bind, so the binding starts from
            // none.
            view.getRecyclerView().clearOnScrollListeners();
            FloatButtonHelper.bind(view.getRecyclerView(), floatBtn, null);
        }
    }

    public void release() {
        // clear disposes pending requests but leaves the set usable, so a later loadData still
        // works.
        requests.clear();
    }
}
