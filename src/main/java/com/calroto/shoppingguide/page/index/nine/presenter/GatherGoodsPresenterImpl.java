/*
 * Pages a gather's goods into a GoodsListAdapter. initList builds the adapter and wires load-more,
 * the float button and the reload button, and loadData always starts from page 1. Every page goes
 * through request, which takes its parameters from the overridable params, so a subclass can add
 * keys. An answer goes to the adapter with its page number and whether more may follow; a failure
 * is handled by page. initList must run first, since the answers use the adapter field.
 */
package com.calroto.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.page.index.nine.NineGatherGoodsListView;
import com.calroto.shoppingguide.ui.adapter.GoodsListAdapter;
import com.calroto.shoppingguide.util.recycler.FloatButtonHelper;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_net.params.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A gather list's goods (the gather named by the extra intent_tag), a page at a time: the next
 * page loads when the list's end is shown; a refresh starts again from the first page.
 */
public class GatherGoodsPresenterImpl implements GatherGoodsPresenter {

    private static final int PAGE_SIZE = 10;

    private final NineGatherGoodsListView view;
    private GoodsListAdapter adapter;

    public GatherGoodsPresenterImpl(NineGatherGoodsListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        RecyclerView list = view.getRecyclerView();
        adapter = new GoodsListAdapter(view.getActivity(), new ArrayList<NormGoodsBean>(), null);
        // Works out the next page from what the adapter holds: 20 goods give 20 / 10 + 1 = 3.
        adapter.setOnLoadMoreListener(() -> request(adapter.getData().size() / PAGE_SIZE + 1), list);
        list.setLayoutManager(new LinearLayoutManager(view.getActivity()));
        list.setAdapter(adapter);
        FloatButtonHelper.bind(list, view.getFloatBtn(), null);
        view.getErrorReloadButton().setOnClickListener(v -> loadData(70002));
    }

    @Override
    public void loadData(int type) {
        if (type == 70002) {
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        request(1);
    }

    /** What a page is asked with. */
    protected Map<String, String> params(int page) {
        // Builds a new map on each call, so keys a subclass adds never carry over to the next
        // request.
        Map<String, String> params = new HashMap<>();
        // Read from the host activity's intent on each request; getStringExtra gives null when the
        // extra is absent.
        params.put("tag", view.getActivity().getIntent().getStringExtra("intent_tag"));
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(PAGE_SIZE));
        return params;
    }

    private void request(final int page) {
        ApiClient.create(ApiClient.BASE_URL).getNineGatherGoods(ApiParams.buildParams(params(page), view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showGoods(page, result.getData()), e -> {
                    // A failed later page only tells the adapter and keeps the goods shown. A
                    // failed page 1 shows the error layout, whose button reloads with the loading
                    // view.
                    if (page > 1) {
                        adapter.loadMoreFail();
                        return;
                    }
                    view.getSwipeToLoadLayout().setRefreshing(false);
                    view.getLoadingLayout().setVisibility(View.GONE);
                    view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                });
    }

    private void showGoods(int page, List<NormGoodsBean> goods) {
        // A full page may have another after it: 10 goods leave load-more on, while 7 end it.
        adapter.showPage(page, goods, goods.size() >= PAGE_SIZE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
    }
}
