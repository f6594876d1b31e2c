/*
 * A child fragment that shows the user's favorites list and hands all of its widgets to a
 * CollectPresenterImpl through the CollectView getters. createView inflates the layout and pads
 * the top bar by the status bar height. onCreateView binds the annotated fields, initPresenter
 * builds the presenter, and initViews wires pull-to-refresh and asks the presenter to init and
 * load with request code 70002. Each later visible transition and each pull-to-refresh calls
 * requestData with 70001. The first visible transition also checks login and, if the user is not
 * logged in, opens UserLoginActivity.
 */
package com.calroto.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.page.favorite.CollectView;
import com.calroto.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.calroto.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.calroto.shoppingguide.page.personal.login.UserLoginActivity;
import com.calroto.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.calroto.shoppingguide.util.common.LoginChecker;
import com.calroto.shoppingguide.util.common.StatusBarUtil;
import com.calroto.shoppingguide.util.stat.PageTracker;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The fragment acts as the CollectView that the presenter drives. Every getter returns a bound
 * field, so it returns null before bind and after onDestroyView.
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, CollectView {
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;
    //顶层back
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    /**
     * Looked up by hand in createView, not bound by annotation, so ButterKnife.unbind does not
     * clear it.
     */
    private LinearLayout topBase;
    //未登录
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    //收藏管理
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    //失效
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    //有效
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    //底部删除
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    //RecyclerView
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    //悬浮按钮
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
    //网络异常
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    //Loading
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    /**
     * A new instance is created on each createView call, so any disposables added to it are tied
     * to that view's lifetime.
     */
    protected CompositeDisposable disposables;
    private CollectPresenter presenter;
    private String title = "Title";
    // 用于判断是否是在登录时跳过去登录界面的
    private boolean loginPrompted = false;

    /**
     * Both branches set the flag, so only the first call while the view exists does any work. For
     * example, a logged-out user opens the login screen once, and a logged-in user is never
     * prompted. If the user later logs out, the fragment does not prompt again until a new
     * instance is made.
     */
    private void checkLoginStatus() {
        if (!loginPrompted) {
            if (!LoginChecker.isLogin(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginPrompted = true;
            } else {
                loginPrompted = true;
            }
        }
    }

    /**
     * The tag goes into the fragment arguments rather than a constructor parameter, because the
     * framework restores arguments when it recreates the fragment.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LinearLayout getLinearAllCbx() {
        return linear_all_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info("IndexPersonalFragment-onResume->");
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public LinearLayout getLinearCollectManage() {
        return linear_collect_manage;
    }

    @Override
    public TextView getTvCollectManage() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }

    @Override
    public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getTvCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getTvCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getLinearNotLogin() {
        return linear_not_login;
    }

    /**
     * The base class builds the view, and this binding fills the annotated fields from it.
     * initViews reads mSwipeToLoadLayout and tvGoodsListTitle, so it must run after this bind or
     * those fields are null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Marks the fragment as prepared before lazyLoad checks that flag. It requires presenter to be
     * set already by initPresenter, because it calls presenter.init and presenter.requestData
     * directly.
     */
    @Override
    protected void initViews() {
        isPrepared = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);
        title = "";
        tvGoodsListTitle.setText(title);
        // init runs before the first requestData, and the first load uses code 70002. Refresh and
        // visibility use 70001.
        presenter.init();
        presenter.requestData(70002);
        lazyLoad();
    }

    /**
     * The presenter receives this fragment as its view and later pulls widgets through the getters
     * here.
     */
    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    /**
     * Its body runs only when the fragment is both visible to the user and prepared by initViews.
     */
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            try {
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Sets rootView for the base class to use and pads the top bar down by the status bar height.
     * This keeps the title row below the status bar when the layout draws behind it.
     */
    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        disposables = new CompositeDisposable();
        topBase = rootView.findViewById(R.id.index_collect_top_base);
        // 顶部留出状态栏高度
        int statusBarHeight = StatusBarUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Skips the data request, the login check and page tracking until the view exists, because
     * those presenter calls work on bound widgets.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isViewCreated) {
            presenter.requestData(70001);
            LogUtil.info("IndexPersonalFragment-onVisible->");
            // Runs after the request is issued, so the data load starts even for a logged-out user
            // who is sent to the login screen.
            checkLoginStatus();
            PageTracker.trackPage(getContext(),"");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
            LogUtil.info("IndexPersonalFragment-onInvisible->");
        }
    }

    /**
     * Clearing the bindings after the base class tears down means every CollectView getter returns
     * null from this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Pull-to-refresh reuses the same request code as the visibility reload.
     */
    @Override
    public void onRefresh() {
        presenter.requestData(70001);
    }

    /**
     * Returns null while the fragment is not attached to an activity, so callers through
     * CollectView must handle that.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }
}
