/*
 * Shows a titled goods list with pull-to-refresh, floating buttons, a loading view and a
 * network-error view; its title and page tag come from the starting intent. All loading is done by
 * a GatherGoodsPresenterImpl created in initPresenter. The activity hands the presenter its views
 * through the NineGatherGoodsListView getters and asks it for data in loadData and onRefresh. The
 * back row finishes the activity, and the error text opens the network settings.
 */
package com.calroto.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.page.index.nine.presenter.GatherGoodsPresenter;
import com.calroto.shoppingguide.page.index.nine.presenter.GatherGoodsPresenterImpl;
import com.calroto.shoppingguide.ui.activity.base.BaseActivity;
import com.calroto.shoppingguide.util.net.NetSettingHelper;
import com.calroto.shoppingguide.util.common.StatusBarUtil;

/**
 * 九块九专题商品列表页面
 */

public class NineGatherGoodsListActivity extends BaseActivity
    implements OnRefreshListener, NineGatherGoodsListView {
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    /**
     * Overwritten in initViews by the intent_title extra, even when that extra is missing, which
     * leaves it null.
     */
    private String title = "Title";
    /**
     * Created in initPresenter; loadData and onRefresh call it, so they rely on initPresenter
     * having run first.
     */
    private GatherGoodsPresenter presenter;
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");
        // Pulls are routed to onRefresh and back-row clicks to onClick in this activity.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        setupNetErrorListener();
        StatusBarUtil.initTitleBar(this, ll_title_bar, true);
    }

    @Override
    protected void initTag() {
        // The page tag is the intent_tag extra with an underscore in front, e.g. "shoes" becomes
        // "_shoes", and a missing extra gives "_null".
        pageTag = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    public Activity getActivity() {
        // The activity returns itself, so the presenter gets an Activity from the view interface
        // without a cast.
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initPresenter() {
        presenter = new GatherGoodsPresenterImpl(this);
    }

    @Override
    protected void loadData() {
        // Loads only while the list has no adapter, so a repeated call does not reset a list that
        // already has one. initList runs before the first loadData call with 70002.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.initList();
            presenter.loadData(70002);
        }
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RelativeLayout getFloatBtn() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return linearFloatBtnToTop;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public void onRefresh() {
        // A pull reloads with 70001, whereas the first load in loadData passes 70002.
        presenter.loadData(70001);
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getLoadingMessageView() {
        return tvLoadingMessage;
    }

    @Override
    public void onClick(View v) {
        // Only the back row is handled; clicks from any other view fall through the switch and do
        // nothing.
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
        }
    }

    /**
     * Only the go-to-settings text gets a listener here; it opens the network settings with this
     * activity, and the reload button gets no listener in this method.
     */
    public void setupNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }

}
