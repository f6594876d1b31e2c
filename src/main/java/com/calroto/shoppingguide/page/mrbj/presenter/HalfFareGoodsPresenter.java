/*
 * Loads one half-price round's goods into its list page. prepare sets an empty adapter and the
 * reload button. loadData asks for the goods of the view's round id. show puts the result into the
 * adapter and settles the skeleton, refresh, error and empty views. setPosition, for the page now
 * shown, moves the host's shared float button onto this page's list.
 */
package com.calroto.shoppingguide.page.mrbj.presenter;

import android.view.View;

import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.page.mrbj.HalfFareFragmentView;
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
 * One round of the half-price screen: loads the round's goods into the list, with the skeleton
 * while the page first loads, the empty view for a round without goods and the net-error view
 * when the request fails. The host's one float button follows the page on show.
 */
public class HalfFareGoodsPresenter implements GoodsListPresenter {

    private final HalfFareFragmentView view;
    /**
     * Created by prepare and filled by show, so prepare must run before any loadData answer
     * arrives.
     */
    private GoodsListAdapter adapter;

    public HalfFareGoodsPresenter(HalfFareFragmentView view) {
        this.view = view;
    }

    @Override
    public void prepare() {
        adapter = new GoodsListAdapter(view.getAttachedActivity(), new ArrayList<NormGoodsBean>(), view.getStatKey());
        view.getRecyclerView().setAdapter(adapter);
        // Reload counts as a first load, so the skeleton shows again.
        view.getErrorReloadButton().setOnClickListener(v -> loadData(70004));
    }

    @Override
    public void loadData(int type) {
        // Only the first-visible load shows the skeleton; a pull refresh such as 70001 shows none.
        if (type == 70004) {
            view.getSkeletonRoot().setVisibility(View.VISIBLE);
        }
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "half_fare/goods");
        params.put("round_id", view.getRoundBean().getId());
        // The request carries the route and this page's round id; a nonzero code and a failed
        // request both reach show as null.
        ApiClient.create(ApiClient.BASE_URL)
                .getHalfFareGoods(ApiParams.buildParams(params, view.getAttachedActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> show(result.getCode() == 0 ? result.getData() : null), error -> show(null));
    }

    /** The round's goods, or null when they could not be had. */
    private void show(List<NormGoodsBean> goods) {
        if (view.getRecyclerView() == null) {
            return; // the pager has let the page's view go meanwhile
        }
        view.getSkeletonRoot().setVisibility(View.GONE);
        // The skeleton and the swipe indicator both end on every answer, whichever kind of load
        // started them.
        view.getSwipeLayout().setRefreshing(false);
        view.getErrorReloadLayout().setVisibility(goods == null ? View.VISIBLE : View.GONE);
        // On failure the list keeps its earlier goods behind the error view; only a success
        // replaces them.
        if (goods != null) {
            adapter.setNewData(goods);
            view.getEmptyBase().setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setPosition(int position) {
        // the host has one float button for all the rounds: it takes this page's list
        view.getRecyclerView().clearOnScrollListeners();
        FloatButtonHelper.bind(view.getRecyclerView(), view.getFloatBtn(), null);
        FloatButtonHelper.show(view.getRecyclerView(), view.getFloatBtn());
    }
}
