/*
 * Shows a home-page column as a web page inside a pull-to-refresh layout, with loading and
 * network-error panels. It acts as WebColumnView, so the WebColumnPresenter it creates can reach
 * those views and the column id. initViews reads the id, wires refresh, calls presenter.init and
 * then lazyLoad. lazyLoad hides two shared floating views of IndexHomeNewFragment and requests
 * data at most once, while each pull-to-refresh asks again.
 */
package com.calroto.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.page.index.home.presenter.ColumnPresenter;
import com.calroto.shoppingguide.page.index.home.presenter.WebColumnPresenter;
import com.calroto.shoppingguide.page.index.home.view.ExtendedWebView;
import com.calroto.shoppingguide.ui.fragment.base.BaseFragment;
import com.calroto.shoppingguide.util.net.NetSettingHelper;

public class HomeWebColumnFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener,
        WebColumnView {


    // 初始化页面用
    String columnId;

    /**
     * 是否数据加载过
     */
    private boolean isDataRequested = false;

    /**
     * presenter
     */
    private ColumnPresenter presenter;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    ExtendedWebView webviewColumn;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    // title
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    // loading
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    public HomeWebColumnFragment() {

    }


    /**
     * Each value is joined with an empty string, so a null pageName or columnId is stored as the
     * text "null" rather than as null. Of these arguments, the shown code reads back only
     * PAGE_STR_PARAM1.
     */
    public static HomeWebColumnFragment newInstance(String pageName, String columnId, int pageIndex) {
        Bundle args = new Bundle();
        args.putString("page_name", pageName + "");
        args.putString("PAGE_STR_PARAM1", columnId + "");
        args.putInt("page_index", pageIndex);

        HomeWebColumnFragment fragment = new HomeWebColumnFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Banner item clicks and new intents are ignored here.
     */
    @Override
    public void onItemClick(int position) {

    }

    /**
     * 接收推送功能用
     *
     * @param intent
     */
    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void lazyLoad() {
        // Nothing happens until initViews sets isPrepared and the fragment is visible to the user.
        if (isVisibleToUser && isPrepared) {
            // Failures while hiding the shared floating views are ignored, so they do not stop the
            // data request below.
            try {
                IndexHomeNewFragment.getFloatViewIndexAd().setVisibility(View.GONE);
                IndexHomeNewFragment.getFloatBtn().setVisibility(View.GONE);
            } catch (Exception e) {
            }
            // isDataRequested keeps later visibility changes from reloading. It is never reset
            // here, so after the first request only onRefresh loads again.
            if (!isDataRequested) {
                presenter.loadData();
                isDataRequested = true;
            }
        }
    }

    /**
     * lazyLoad, initViews and onRefresh all call this presenter, so they fail if they run before
     * it is assigned.
     */
    @Override
    public void initPresenter() {
        // 初始化presenter
        presenter = new WebColumnPresenter(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public ExtendedWebView getWebView() {
        return webviewColumn;
    }

    @Override
    public String getColumnId() {
        return columnId;
    }

    @Override
    public LinearLayout getLoadingView() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorView() {
        return linearErrorReload;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void initErrorListener() {
        // 设置网络
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_web_column, container, false);
    }

    @Override
    protected void initViews() {
        // Any exception while reading the argument leaves columnId null, and getColumnId then
        // returns null.
        try {
            columnId = getArguments().getString("PAGE_STR_PARAM1");
        } catch (Exception e) {
        }
        // 刷新监听
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // presenter.init runs before the first lazyLoad, so initialisation comes before loadData
        // can be called.
        presenter.init();
        // INVISIBLE hides the back control but keeps its space in the title layout.
        linear_left_back.setVisibility(View.INVISIBLE);
        // 加载数据
        isPrepared = true;
        lazyLoad();
        // 设置提示页点击相关事件
        initErrorListener();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Calls loadData directly, outside the isDataRequested guard, so every pull reloads.
     */
    @Override
    public void onRefresh() {
        // 加载数据
        presenter.loadData();
    }
}
