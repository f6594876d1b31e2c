/*
 * Presenter of the favourites page. init must run first: it creates the adapter and wires the
 * page's buttons to requestData, setManaging, check and deleteChecked. requestData checks the
 * login, fetches the list off the main thread and hands a good answer to showList, which orders
 * and counts the goods. The managing flag and the adapter's checked-id set are the shared state.
 * Every change to them ends in showChecks, so the two header boxes always match the rows.
 */
package com.calroto.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.page.favorite.CollectView;
import com.calroto.shoppingguide.page.favorite.adapter.CollectGoodsAdapter;
import com.calroto.shoppingguide.page.favorite.bean.CollectGoodsBean;
import com.calroto.shoppingguide.page.personal.login.UserLoginActivity;
import com.calroto.shoppingguide.util.common.LoginChecker;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_net.params.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The favourites page: the logged-in user's favourites from the server, the valid goods first
 * and then the invalid ones, with the count of each; manage mode checks goods (one by one, all
 * the valid or all the invalid ones) and deletes the checked ones on the server. Logged out, the
 * page shows its login view instead.
 */
public class CollectPresenterImpl implements CollectPresenter {

    /**
     * Type codes for requestData: only FIRST_LOAD shows the loading view, and REFRESH relies on
     * the pull layout's own indicator.
     */
    private static final int FIRST_LOAD = 70002;
    private static final int REFRESH = 70001;

    private final CollectView view;
    private CollectGoodsAdapter adapter;
    /**
     * Mirrors the adapter's manage flag; the manage button flips it through setManaging.
     */
    private boolean managing;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        final Activity activity = view.getHostActivity();
        // The adapter must exist before any requestData result arrives, which is why init has to
        // run first; taps on rows call back into showChecks.
        adapter = new CollectGoodsAdapter(activity, this::showChecks);
        RecyclerView list = view.getRecyclerGoodsList();
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(v ->
                activity.startActivity(new Intent(activity, UserLoginActivity.class)));
        view.getBtnErrorReload().setOnClickListener(v -> requestData(FIRST_LOAD));
        view.getLinearCollectManage().setOnClickListener(v -> setManaging(!managing));
        // A CheckBox toggles itself before its click listener runs, so isChecked already gives the
        // new state the rows should follow.
        view.getCheckboxCollectAll().setOnClickListener(v -> check(true, view.getCheckboxCollectAll().isChecked()));
        view.getCheckboxCollectInvalid().setOnClickListener(v -> check(false, view.getCheckboxCollectInvalid().isChecked()));
        view.getLinearCollectDelete().setOnClickListener(v -> deleteChecked());
    }

    @Override
    public void requestData(int type) {
        Activity activity = view.getHostActivity();
        // The login is checked on every call, so a refresh after logging out shows the login view
        // instead of sending a request.
        boolean login = LoginChecker.isLogin(activity);
        view.getLinearNotLogin().setVisibility(login ? View.GONE : View.VISIBLE);
        if (!login) {
            return;
        }
        view.getLinearErrorReload().setVisibility(View.GONE);
        view.getLinearLoading().setVisibility(type == FIRST_LOAD ? View.VISIBLE : View.GONE);
        // Each request gets a new ApiService. The call runs on the io scheduler, and the result is
        // handled on the main thread, where views may be touched.
        ApiClient.create(ApiClient.BASE_URL)
                .getCollectList(ApiParams.buildParams(new HashMap<String, String>(), activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A code other than 0 counts as a failure: the reload view appears and the old
                    // list stays on screen.
                    loaded(result.getCode() == 0);
                    if (result.getCode() == 0) {
                        showList(result.getData());
                    }
                }, error -> loaded(false));
    }

    /**
     * Ends both loading forms, whichever was in use, and shows the reload view only on failure.
     */
    private void loaded(boolean ok) {
        view.getLinearLoading().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLinearErrorReload().setVisibility(ok ? View.GONE : View.VISIBLE);
    }

    private void showList(List<CollectGoodsBean> favourites) {
        // A single partition keeps the server's order inside each group; for example, A valid, B
        // invalid, C valid becomes A, C, B, with counts 2 and 1.
        List<NormGoodsBean> valid = new ArrayList<>();
        List<NormGoodsBean> invalid = new ArrayList<>();
        for (CollectGoodsBean goods : favourites) {
            (goods.isValid() ? valid : invalid).add(goods);
        }
        view.getTvCollectAllNum().setText(String.valueOf(valid.size()));
        view.getTvCollectInvalidNum().setText(String.valueOf(invalid.size()));
        // The invalid goods go after the valid ones, and the combined list becomes the adapter's
        // data.
        valid.addAll(invalid);
        adapter.setNewData(valid);
        // The data changed, so the header boxes are re-derived from the rows, including any ids
        // that were checked before the reload.
        showChecks();
    }

    private void setManaging(boolean managing) {
        this.managing = managing;
        // The adapter clears its checks here, so both entering and leaving manage mode uncheck
        // everything.
        adapter.setManaging(managing);
        view.getTvCollectManage().setText(managing ? "完成" : "管理");
        int visibility = managing ? View.VISIBLE : View.GONE;
        view.getLinearAllCbx().setVisibility(visibility);
        view.getLinearInvalidCbx().setVisibility(visibility);
        view.getLinearCollectDelete().setVisibility(visibility);
        showChecks();
    }

    private void check(boolean valid, boolean check) {
        adapter.check(valid, check);
        showChecks();
    }

    /** The two check boxes follow the rows: checked when all their goods are. */
    private void showChecks() {
        view.getCheckboxCollectAll().setChecked(adapter.allChecked(true));
        view.getCheckboxCollectInvalid().setChecked(adapter.allChecked(false));
    }

    private void deleteChecked() {
        // With nothing checked, no request is sent.
        if (adapter.getChecked().isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // For example, ids 12 and 7 join to "12,7"; a HashSet keeps no order, so the order within
        // the string can vary.
        params.put("ids", TextUtils.join(",", adapter.getChecked()));
        ApiClient.create(ApiClient.BASE_URL)
                .deleteCollect(ApiParams.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Any answer, whatever its code, ends manage mode and reloads as a refresh; on
                    // error, manage mode and the checks stay as they were.
                    setManaging(false);
                    requestData(REFRESH);
                }, error -> loaded(false));
    }
}
