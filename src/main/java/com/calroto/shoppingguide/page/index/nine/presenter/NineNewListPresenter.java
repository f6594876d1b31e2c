/*
 * Pages one 9.9 tab's goods into the GoodsListAdapter that initList puts on the recycler view. The
 * adapter is not kept in a field but read back from the view each time. loadList asks for the page
 * field, while load-more works out the next page from the list's size, and request adds each call
 * to requests so release can end them. After an answer, the status views are set from what the
 * list then holds, and showStatus is the one place that switches them. setPage and initList come
 * before loadList.
 */
package com.calroto.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.calroto.shoppingguide.page.index.nine.NineNewListView;
import com.calroto.shoppingguide.ui.adapter.GoodsListAdapter;
import com.calroto.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.calroto.shoppingguide.util.recycler.FloatButtonHelper;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_net.params.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A 9.9 tab's goods, a page at a time: the next page loads when the list's end is shown. Over the
 * list, the loading, error or empty view while there is nothing to show.
 */
public class NineNewListPresenter implements NineNewPresenter {

    private static final int PAGE_SIZE = 10;

    private final NineNewListView view;
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * Only loadList reads this; load-more pages never change it.
     */
    private int page = 1;

    public NineNewListPresenter(NineNewListView view) {
        this.view = view;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void initList() {
        BetterRecyclerView list = view.getRecyclerView();
        final GoodsListAdapter adapter = new GoodsListAdapter(view.getHostActivity(), new ArrayList<NormGoodsBean>(),
                view.getStatTag());
        // the next page follows from what the list holds
        adapter.setOnLoadMoreListener(() -> request(adapter.getData().size() / PAGE_SIZE + 1), list);
        list.setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        list.setAdapter(adapter);
        // The float button also expands the app bar held in IndexNineNewFragment's static field,
        // which must be set by then.
        FloatButtonHelper.bind(list, view.getFloatBtn(), () -> IndexNineNewFragment.appBarLayout.setExpanded(true));
        view.getErrorReloadButton().setOnClickListener(v -> loadList(70004));
    }

    @Override
    public void loadList(int type) {
        // Any other type, such as 70001, asks again without covering the list.
        if (type == 70004) {
            showStatus(view.getLoadingLayout());
        }
        request(page);
    }

    /**
     * Uses the page argument, not the field: load-more with 30 goods held passes 30 / 10 + 1 = 4.
     */
    private void request(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("tab_id", String.valueOf(view.getTabBean().getId()));
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(PAGE_SIZE));
        requests.add(ApiClient.create(ApiClient.BASE_URL).getNineGoods(ApiParams.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showGoods(page, result.getData()), e -> {
                    // A later page's failure keeps the goods shown and only tells the adapter.
                    if (page > 1) {
                        adapter().loadMoreFail();
                    } else {
                        showStatus(view.getErrorReloadLayout());
                    }
                }));
    }

    private GoodsListAdapter adapter() {
        // The cast holds only after initList has set a GoodsListAdapter.
        return (GoodsListAdapter) view.getRecyclerView().getAdapter();
    }

    private void showGoods(int page, List<NormGoodsBean> goods) {
        GoodsListAdapter adapter = adapter();
        adapter.showPage(page, goods, goods.size() >= PAGE_SIZE);
        // The empty view shows only when the list holds nothing after this page, as when page 1
        // brings 0 goods; otherwise every status view is hidden.
        showStatus(adapter.getData().isEmpty() ? view.getScrollLoadStatus().findViewById(R.id.relative_empty_base) : null);
    }

    /** Shows this status view (loading, error or empty) over the list, or none. */
    private void showStatus(View status) {
        // Views are compared by identity, so at most one child shows, and null hides the container
        // and all of its children.
        view.getScrollLoadStatus().setVisibility(status == null ? View.GONE : View.VISIBLE);
        view.getLoadingLayout().setVisibility(status == view.getLoadingLayout() ? View.VISIBLE : View.GONE);
        view.getErrorReloadLayout().setVisibility(status == view.getErrorReloadLayout() ? View.VISIBLE : View.GONE);
        View empty = view.getScrollLoadStatus().findViewById(R.id.relative_empty_base);
        empty.setVisibility(status == empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void release() {
        // Uses clear rather than dispose, so later requests can still be added.
        requests.clear();
    }
}
