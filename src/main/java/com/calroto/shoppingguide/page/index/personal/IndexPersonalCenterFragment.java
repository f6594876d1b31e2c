/*
 * Hosts the personal center tab page. It inflates its layout, binds its views through ButterKnife,
 * and hands each view out through PersonalCenterView getters so PersonalCenterPresenterImpl can
 * fill them. initPresenter creates the presenter. initViews wires the settings click, calls
 * presenter.init and installs the scroll listener. Once the view is created and the presenter
 * exists, onVisible calls the presenter's onVisible and then refresh. Two status-bar spacers are
 * found by hand in createView, and one of them fades along with the title bar as the page scrolls.
 */
package com.calroto.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.page.index.personal.presenter.PersonalCenterPresenter;
import com.calroto.shoppingguide.page.index.personal.presenter.PersonalCenterPresenterImpl;
import com.calroto.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.calroto.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calroto.shoppingguide.ui.widget.MyGridView;
import com.calroto.shoppingguide.ui.widget.NotifyingScrollView;
import com.calroto.shoppingguide.util.common.StatusBarUtil;
import com.calroto.shoppingguide.util.ScrollAlphaUtil;
import com.calroto.shoppingguide.util.stat.PageTracker;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 首页-个人中心页
 */

public class IndexPersonalCenterFragment extends BaseChildFragment implements View.OnClickListener,PersonalCenterView{
    /**
     * Bound fields stay package-private because the binder in this package assigns them directly.
     * They are null until onCreateView binds and again after onDestroyView unbinds.
     */
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    /**
     * NotifyingScrollView is required here for setOnScrollChangedListener, which
     * bindScrollListener relies on.
     */
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.relative_sign_base)
    RelativeLayout relative_sign_base;
    @Bind(R.id.linear_personal_sign_in)
    LinearLayout linear_personal_sign_in;
    @Bind(R.id.tv_sign_remind)
    TextView tv_sign_remind;
    @Bind(R.id.linear_not_sign_remind)
    LinearLayout linear_not_sign_remind;
    @Bind(R.id.tv_not_sign_remind)
    TextView tv_not_sign_remind;
    @Bind(R.id.linear_personal_point_info)
    LinearLayout linear_personal_point_info;
    @Bind(R.id.linear_personal_module_point_info_rules)
    LinearLayout linear_personal_module_point_info_rules;
    @Bind(R.id.tv_personal_module_point_info_num)
    TextView tv_personal_module_point_info_num;
    @Bind(R.id.linear_personal_module_point_info_withdraw)
    LinearLayout linear_personal_module_point_info_withdraw;
    @Bind(R.id.linear_personal_module_point_info_store)
    LinearLayout linear_personal_module_point_info_store;
    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)
    TextView tv_personal_module_point_info_estimate_this_month;
    @Bind(R.id.tv_personal_module_point_info_estimate_last_month)
    TextView tv_personal_module_point_info_estimate_last_month;
    @Bind(R.id.linear_personal_goods_status)
    LinearLayout linear_personal_goods_status;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linear_to_my_order;
    @Bind(R.id.linear_to_collect)
    LinearLayout linear_to_collect;
    @Bind(R.id.linear_to_footprint)
    LinearLayout linear_to_footprint;
    @Bind(R.id.linear_personal_center_config_act_base)
    LinearLayout linear_personal_center_config_act_base;
    @Bind(R.id.img_personal_center_config_act)
    SuperDraweeView img_personal_center_config_act;
    @Bind(R.id.skeleton_root)
    LinearLayout skeleton_root;
    @Bind(R.id.linear_personal_center_tk_tools_base)
    LinearLayout linear_personal_center_tk_tools_base;
    @Bind(R.id.grid_personal_center_tk_tools)
    MyGridView grid_personal_center_tk_tools;
    @Bind(R.id.linear_personal_center_activity_base)
    LinearLayout linear_personal_center_activity_base;
    @Bind(R.id.grid_personal_center_activity)
    MyGridView grid_personal_center_activity;
    @Bind(R.id.linear_personal_center_tools_base)
    LinearLayout linear_personal_center_tools_base;
    @Bind(R.id.grid_personal_center_tools)
    MyGridView grid_personal_center_tools;

    View topBase, topBaseAlt;

    /**
     * Created in initPresenter. initViews calls it without a null check while onVisible checks it,
     * so initPresenter must run before initViews.
     */
    private PersonalCenterPresenter presenter;
    /**
     * Gives both spacers a height equal to the status bar height, used as pixels. For example, a
     * value of 72 makes each spacer 72 pixels tall and full width. The single params object is
     * shared by both views and replaces any params they had, so layout rules from XML on them are
     * dropped.
     */
    private void setTopHeight(int statusBarHeight){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.height = statusBarHeight;
        topBase.setLayoutParams(params);
        topBaseAlt.setLayoutParams(params);
    }

    /**
     * Returns true for every key code except back; the event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Each scroll step passes the new and previous vertical offsets, t and oldt, to
     * ScrollAlphaUtil for both topBase and the title bar so they change together. Horizontal
     * offsets and topBaseAlt are not used.
     */
    private void bindScrollListener(){
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t,
                                        int oldl, int oldt) {
                ScrollAlphaUtil.applyAlpha(getContext(), t, oldt, topBase);
                ScrollAlphaUtil.applyAlpha(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }
    /**
     * Starts the settings screen from the host activity; it is reached only through onClick on the
     * settings row.
     */
    private void openSettings() {
        Intent intent = new Intent(getActivity(), UserSettingNewActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Stores tag in the arguments Bundle under the key "tag". Arguments are kept when the system
     * re-creates the fragment, unlike constructor parameters.
     */
    public static IndexPersonalCenterFragment newInstance(String tag){
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This getter and the view getters below return the bound fields directly, so they yield null
     * when called before binding or after onDestroyView.
     */
    @Override
    public LinearLayout getConfigActBase() {
        return linear_personal_center_config_act_base;
    }

    @Override
    public SuperDraweeView getConfigActImage() {
        return img_personal_center_config_act;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public LinearLayout getSkeletonRoot() {
        return skeleton_root;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public LinearLayout getToolsBase() {
        return linear_personal_center_tools_base;
    }

    /**
     * Returns the activity field inherited from BaseChildFragment.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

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
     * The order matters: the click listener and presenter.init need the bound views. isPrepared is
     * set before lazyLoad because lazyLoad returns early while it is false.
     */
    @Override
    protected void initViews() {
        linear_personal_to_setting.setOnClickListener(this);
        presenter.init();
        bindScrollListener();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new PersonalCenterPresenterImpl(this);
    }

    @Override
    public LinearLayout getRulesBase() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public LinearLayout getStoreBase() {
        return linear_personal_module_point_info_store;
    }

    @Override
    public TextView getEstimateThisMonthText() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public LinearLayout getTkToolsBase() {
        return linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getTkToolsGrid() {
        return grid_personal_center_tk_tools;
    }

    @Override
    public LinearLayout getActivityBase() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGrid() {
        return grid_personal_center_activity;
    }

    @Override
    public MyGridView getToolsGrid() {
        return grid_personal_center_tools;
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    /**
     * Proceeds only when the page is both visible and prepared. For example, if initViews calls it
     * while isVisibleToUser is still false, it returns at once.
     */
    @Override
    protected void lazyLoad() {
        if (!isVisibleToUser||!isPrepared) {
            return;
        }
        try {

            isVisibleToUser = true;
        }catch (Exception ex){}

    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container, passing false, so the fragment framework adds
        // the root itself.
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight();
        // The spacers are found directly on rootView, since neither has a @Bind field.
        topBase = rootView.findViewById(R.id.index_personal_top_base);
        topBaseAlt = rootView.findViewById(R.id.index_personal_top_base1);
        setTopHeight(statusBarHeight);
    }

    /**
     * Does nothing until isViewCreated is true. presenter.onVisible always runs before refresh,
     * and both are skipped while the presenter is null.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isViewCreated) {
            if (presenter != null){
                presenter.onVisible();
                presenter.refresh();
            }
            PageTracker.trackPage(getContext(), "");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public ImageView getUserLogo() {
        return img_personal_user_logo;
    }

    @Override
    public TextView getLoginRegisterText() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBase() {
        return relative_sign_base;
    }

    /**
     * Unbinding after super clears the thirty bound fields through the binder.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public TextView getSignRemindText() {
        return tv_sign_remind;
    }

    @Override
    public LinearLayout getSignInBase() {
        return linear_personal_sign_in;
    }

    @Override
    public LinearLayout getNotSignRemindBase() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindText() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getPointInfoBase() {
        return linear_personal_point_info;
    }

    /**
     * Only the settings row registers this listener, in initViews, so any other id falls through
     * to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_personal_to_setting: // 设置
                openSettings();
                break;
            default:
                break;
        }
    }

    @Override
    public TextView getPointNumText() {
        return tv_personal_module_point_info_num;
    }

    @Override
    public LinearLayout getWithdrawBase() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public TextView getEstimateLastMonthText() {
        return tv_personal_module_point_info_estimate_last_month;
    }

    @Override
    public LinearLayout getGoodsStatusBase() {
        return linear_personal_goods_status;
    }

    @Override
    public LinearLayout getMyOrderBase() {
        return linear_to_my_order;
    }

    @Override
    public LinearLayout getCollectBase() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintBase() {
        return linear_to_footprint;
    }
}
