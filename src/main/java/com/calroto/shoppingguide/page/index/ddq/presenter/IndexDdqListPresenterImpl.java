/*
 * Fills one rush-buy round's goods list. initList attaches an empty GoodsListAdapter, loadData
 * asks the server for the round's goods and swaps them in, and release drops any answer still
 * pending. Every response first hides the loading view and the refresh spinner through loaded. It
 * then shows either the goods, with the empty view when there are none, or the error view, whose
 * button loads again. updatePosition binds the shared float button to this list.
 */
package com.calroto.shoppingguide.page.index.ddq.presenter;

import android.view.View;

import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.page.index.ddq.IndexDdqListView;
import com.calroto.shoppingguide.ui.adapter.GoodsListAdapter;
import com.calroto.shoppingguide.util.recycler.FloatButtonHelper;
import com.calroto.shoppingguide.util.track.event.core.EventTracker;
import com.dtk.lib_net.params.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/** Loads the goods of one rush-buy round into its list, with the empty and error views. */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {

    private final IndexDdqListView view;
    /**
     * Every request joins this set so release can dispose them all at once; clear leaves the set
     * usable for later requests.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private GoodsListAdapter adapter;

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        adapter = new GoodsListAdapter(view.getHostActivity(), new ArrayList<>(),
                EventTracker.buildEventRoute(false, view.getTrackKeyOne(), view.getRoundBean().getRound_show()));
        view.getRecyclerGoodsList().setAdapter(adapter);
    }

    @Override
    public void loadData(int type) {
        // Only the first load shows the loading view; a pull to refresh (70001) relies on the
        // swipe layout's own spinner, which loaded stops.
        if (type == 70004) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        // Hides any earlier error before retrying, so a reload that succeeds leaves no error view
        // behind.
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("round_id", view.getRoundBean().getId());
        requests.add(ApiClient.create(ApiClient.BASE_URL)
                .getRushBuyGoods(ApiParams.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loaded();
                    // Replaces the whole list rather than appending; the request carries no page
                    // parameter, only the round id.
                    adapter.setNewData(result.getData());
                    view.getEmptyBaseLayout().setVisibility(result.getData().isEmpty() ? View.VISIBLE : View.GONE);
                }, error -> {
                    loaded();
                    view.getLinearErrorReload().setVisibility(View.VISIBLE);
                    // The reload button always passes 70004, so a retry after a failed pull to
                    // refresh still shows the loading view.
                    view.getBtnErrorReload().setOnClickListener(v -> loadData(70004));
                }));
    }

    /**
     * Shared by both outcomes: it hides the loading view and stops the refresh spinner, whichever
     * kind of load started them.
     */
    private void loaded() {
        view.getLinearLoading().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
    }

    /** The float button is shared by the rounds' lists: it follows, and takes back to top, the one shown. */
    @Override
    public void updatePosition(int position) {
        // Clears every scroll listener on the list before binding the float button to it; the
        // callback passed to bind expands the app bar with animation.
        view.getRecyclerGoodsList().clearOnScrollListeners();
        FloatButtonHelper.bind(view.getRecyclerGoodsList(), view.getFloatBtnLayout(),
                () -> view.getAppBarLayout().setExpanded(true, true));
        FloatButtonHelper.show(view.getRecyclerGoodsList(), view.getFloatBtnLayout());
    }

    @Override
    public void release() {
        requests.clear();
    }
}
