/*
 * Shows the loading state, then fetches one ranking on the io scheduler with the parameters
 * r=rank/list and the given id, and delivers the result on the main thread. The view must be
 * attached when loadSnapUpList starts, and results or errors that arrive after it detaches are
 * dropped.
 */
package com.calroto.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.page.rank.contract.SnapUpListContract;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_net.params.ApiParams;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Loads one ranking (by its category id) into the page: a skeleton while it loads, then the list or the error. */
public class SnapUpPresenter extends MvpPresenter<SnapUpListContract.SnapUpListView> {

    /**
     * The request is built anew on each call, and the two parameters go through
     * ApiParams.buildParams with the context before the service call.
     */
    private final SnapUpListContract.SnapUpListApi api = (context, id) -> {
        Map<String, String> params = new HashMap<>();
        params.put("r", "rank/list");
        params.put("id", id);
        return ApiClient.create(ApiClient.BASE_URL).getSnapUpList(ApiParams.buildParams(params, context));
    };

    public void loadSnapUpList(Context context, String id) {
        getView().showLoading("");
        api.fetchSnapUpList(context, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Checked on delivery, because the page can go away while the request is
                    // running.
                    if (isViewAttached()) {
                        // before showList: hiding the skeleton shows the content, which would undo an empty view
                        getView().hideLoading();
                        getView().showList(result.getData());
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().onError(throwable);
                    }
                });
    }
}
