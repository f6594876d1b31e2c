/*
 * Shows the day's half-price rounds. loadData fetches them, and showRounds builds one pager page
 * per round, each titled with the round's display text. The loading, net-error and no-round views
 * are switched around the request so that only the one matching the outcome stays. The
 * float-button views live in static fields that the rounds' list pages read through the static
 * getters, and onDestroy clears them. The HalfFareHostView getters hand the same views to code
 * working on this screen.
 */
package com.calroto.shoppingguide.page.mrbj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calroto.shoppingguide.model.RushBuyRoundBean;
import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.ui.activity.base.BaseFgActivity;
import com.calroto.shoppingguide.ui.widget.HackyViewPager;
import com.calroto.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calroto.shoppingguide.util.net.NetSettingHelper;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_net.params.ApiParams;

import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/*****
 * 每日半价: a tab and a goods list (HalfFareNewGoodsListFragment) per round of the day, over the
 * loading, net-error and no-round views, and the float button that the rounds' lists share.
 ****/
public class HalfFareNewActivity extends BaseFgActivity implements HalfFareHostView {

    // the float button that the rounds' lists share; they read it through the static getters below
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnToTop;

    private CustomTabLayout tabLayout;
    private HackyViewPager viewPager;
    private LinearLayout linearLoading;
    private LinearLayout linearErrorReload;
    private Button btnErrorReload;
    private RelativeLayout relativeEmpty;

    /**
     * These getters return null before initViews and after onDestroy, so the float button is
     * reachable only between those two.
     */
    public static RelativeLayout getFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_half_fare_new;
    }

    /**
     * loadData and showRounds use the views found here. The static float-button fields are filled
     * here too, which is what lets the rounds' lists find the shared button.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.tab_half_fare);
        viewPager = findViewById(R.id.viewpager_half_fare);
        linearLoading = findViewById(R.id.linear_loading);
        linearErrorReload = findViewById(R.id.linear_net_error_reload);
        btnErrorReload = findViewById(R.id.btn_net_error_reload);
        relativeEmpty = findViewById(R.id.relative_half_fare_empty);
        relativeFloatBtn = findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = findViewById(R.id.linear_float_btn_num);
        tvFloatBtnNumCurrent = findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnToTop = findViewById(R.id.linear_float_btn_to_top);

        // Reload repeats the whole rounds request, and loadData resets the error and loading views
        // first.
        btnErrorReload.setOnClickListener(v -> loadData());
        findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(v -> NetSettingHelper.openNetSetting(this));
    }

    //加载场次
    @Override
    protected void loadData() {
        // The error view hides and the loading view shows before the request, so a retry looks
        // like a first load.
        linearErrorReload.setVisibility(View.GONE);
        linearLoading.setVisibility(View.VISIBLE);
        ApiClient.create(ApiClient.BASE_URL)
                .getHalfFareRounds(ApiParams.buildParams(Collections.singletonMap("r", "half_fare/rounds"), this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showRounds(result.getCode() == 0 ? result.getData() : null),
                        error -> showRounds(null));
    }

    /** One page per round; null: the rounds could not be had. */
    private void showRounds(final List<RushBuyRoundBean> rounds) {
        // Loading always ends here; with null, only the net-error view shows and the pager keeps
        // whatever pages it had.
        linearLoading.setVisibility(View.GONE);
        linearErrorReload.setVisibility(rounds == null ? View.VISIBLE : View.GONE);
        if (rounds == null) {
            return;
        }
        // An empty list shows the no-round view over a pager with zero pages; three rounds, for
        // example, give three pages and hide it.
        relativeEmpty.setVisibility(rounds.isEmpty() ? View.VISIBLE : View.GONE);
        // Each success installs a new adapter. The rounds list is captured, so pages and titles
        // come from this answer.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its own round and its index in the day's list.
                return HalfFareNewGoodsListFragment.newInstance(rounds.get(position), position, "");
            }

            @Override
            public int getCount() {
                return rounds.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return rounds.get(position).getRound_show();
            }
        });
        // The tabs are bound after the adapter is set, so binding sees this answer's pages.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public BaseFgActivity getHostActivity() {
        return this;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public RelativeLayout getEmptyRoot() {
        return relativeEmpty;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the float button is this screen's: no static field keeps it once the screen is gone
        relativeFloatBtn = null;
        // Each chained assignment sets two fields to null in one statement.
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
    }
}
