/*
 * Loads one web column into its web view. init wires the reload button to loadData, so it must run
 * once before that button does anything. loadData asks the server for the column's URL, sending
 * the route home/column and the view's column id. The request runs on the io scheduler and both
 * outcomes come back on the main thread, because they touch views.
 */
package com.calroto.shoppingguide.page.index.home.presenter;

import android.view.View;

import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.page.index.home.WebColumnView;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.dtk.lib_net.params.ApiParams;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** A web column: asks the server for the column's URL and shows it in the web view. */
public class WebColumnPresenter implements ColumnPresenter {

    private final WebColumnView view;

    public WebColumnPresenter(WebColumnView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getReloadButton().setOnClickListener(v -> loadData());
    }

    @Override
    public void loadData() {
        // Hidden first so that a retry from the error view starts with only the loading view
        // showing.
        view.getErrorView().setVisibility(View.GONE);
        view.getLoadingView().setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "home/column");
        params.put("id", view.getColumnId());
        ApiClient.create(ApiClient.BASE_URL)
                .getHomeColumnUrl(ApiParams.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.getLoadingView().setVisibility(View.GONE);
                    // Stopped in both branches, so a pull-refresh spinner ends whatever the
                    // outcome; on failure the error view's reload button repeats loadData.
                    view.getSwipeLayout().setRefreshing(false);
                    view.getWebView().loadUrl(result.getData());
                }, throwable -> {
                    LogUtil.error("WebColumnPresenter--loadData--error-->" + throwable);
                    view.getLoadingView().setVisibility(View.GONE);
                    view.getSwipeLayout().setRefreshing(false);
                    view.getErrorView().setVisibility(View.VISIBLE);
                });
    }
}
