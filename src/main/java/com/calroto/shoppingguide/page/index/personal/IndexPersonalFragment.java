/*
 * Shows the personal-center tab of the home screen and hands its work to an
 * IndexPersonalPresenter. createView inflates the layout, ButterKnife fills the annotated fields
 * in onCreateView, and initViews wires click and scroll listeners, lets the presenter set up the
 * views, then triggers the first load. The presenter reads and changes views only through the
 * IndexPersonalView getters, and onClick routes each click by view id to a presenter call or the
 * settings screen. When the tab becomes visible and the view exists, onVisible refreshes data,
 * starts page statistics and runs a one-time login check; onInvisible ends the statistics.
 */
package com.calroto.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.page.index.personal.presenter.IndexPersonalPresenter;
import com.calroto.shoppingguide.page.index.personal.presenter.IndexPersonalPresenterImpl;
import com.calroto.shoppingguide.page.personal.login.UserLoginActivity;
import com.calroto.shoppingguide.page.personal.setting.UserSettingActivity;
import com.calroto.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calroto.shoppingguide.ui.widget.NotifyingScrollView;
import com.calroto.shoppingguide.util.stat.PageTracker;
import com.calroto.shoppingguide.util.ScrollAlphaUtil;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.calroto.shoppingguide.util.common.LoginChecker;
import com.xckj.stat.sdk.b.i;

/**
 * 首页之 个人中心 封装
 */

public class IndexPersonalFragment extends BaseChildFragment implements View.OnClickListener, IndexPersonalView {

    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;

    /* 标题背景布局 */
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;

    // 登录部分
    /**
     * 登录头像
     */
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    /**
     * 用户登录文字
     */
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    /**
     * 用户名
     */
    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;
    /* 用户省钱基础布局 */
    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;
    /**
     * 节省 值
     */
    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;
    /**
     * 我的订单、车、收藏、足迹
     */
    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;
    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    /**
     * 意见、客服、帮助、分享
     */
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;

    /**
     * 更新、当前版本
     */
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;

    /* 对应无更新 */
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;

    /* 版本号说明 */
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    /* 当前的版本名 */
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    /* 版本更新提示 */
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;

    /* 这部分 - 对应可更新状态 */
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    /* 有更新的版本号Pro */
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    /* 版本号说明 */
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    /* 最新可用的版本名 */
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    /* 版本更新提示 */
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    /* 下载状态 */
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    /**
     * Paired with linearDownloadStatusPro; the presenter reaches the two through
     * getDownloadStatusLayout and getDownloadStatusView.
     */
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;

    /* 关于我们 */
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;

    /**
     * Created in initPresenter. lazyLoad, onVisible, initViews and onClick all call it without a
     * null check, so initPresenter must run before any of them.
     */
    private IndexPersonalPresenter presenter;

    /**
     * Plain instance state: it is not saved to a Bundle and nothing in this class resets it, so
     * the login prompt appears at most once per fragment instance, even across view recreation.
     */
    private boolean loginChecked = false;

    /**
     * Feeds each new vertical offset and the previous one to ScrollAlphaUtil along with the title
     * background layout; horizontal offsets are ignored. This must run after binding, since
     * scrollPersonal is null until then.
     */
    private void setupScrollListener() {
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {
                ScrollAlphaUtil.applyAlpha(getContext(), y, oldY, linear_personal_title_base);
            }
        });
    }

    /**
     * 用户登录检测
     */
    private void checkLoginState() {
        // Both branches set loginChecked to true, so after the first call this method does
        // nothing, even if the user leaves the login screen without logging in.
        if (!loginChecked) {

            // LoginChecker decides from the context alone; when it reports no login,
            // UserLoginActivity is started from the host activity.
            if (!LoginChecker.isLogin(getContext())) {
                Intent loginIntent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(loginIntent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }

        }
    }

    /**
     * 拦截器 - 返回键
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns false only for KEYCODE_BACK; for example, KEYCODE_MENU gives true.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public static IndexPersonalFragment newInstance(String tag) {
        // The tag is stored under the key "tag" in the arguments bundle, set here before the
        // fragment is handed to any FragmentManager.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /* 设置页 */
    private void openSettings() {
        // Reached only from onClick for linear_personal_to_setting.
        Intent setIntent = new Intent(getActivity(), UserSettingActivity.class);
        getActivity().startActivity(setIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexPersonalFragment-onResume->");
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the IndexPersonalView, so the presenter works through the
        // getters below rather than through the fields.
        presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true. isPrepared is set only in initViews, so any call made before
        // that does nothing.
        if (!isVisibleToUser || !isPrepared) {
            return;
        }
        try {
            // Any exception from loadData is caught and only logged, so a failed load does not
            // propagate to initViews or the base class.
            presenter.loadData();
        } catch (Exception ex) {
            LogUtil.error("IndexFragments-error-->" + ex.toString());
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // When isViewCreated is false, none of the visibility work runs, including the refresh,
        // the statistics and the login check, since the presenter's views may not exist yet.
        if (isViewCreated) {

            // refreshData runs on every visible call, while loadData is called only from lazyLoad
            // in this class.
            presenter.refreshData();

            LogUtil.log("IndexPersonalFragment-onVisible->");
            // The page label must match the one passed to StatService.onPageEnd in onInvisible so
            // the start and end calls refer to the same page.
            StatService.onPageStart(getActivity(), "我的页面");
            i.b(getClass().getSimpleName()+"_我的页面");

            // The check comes after the statistics calls, so the page start is recorded even when
            // the login screen is opened.
            checkLoginState();

            PageTracker.trackPage(getContext(), "我的");
        }

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Uses the same isViewCreated guard as onVisible.
        if (isViewCreated) {
            LogUtil.log("IndexPersonalFragment-onInvisible->");
            // Exceptions from the end calls are caught and logged, so hiding the tab does not fail
            // because of them; the start calls in onVisible have no such guard.
            try{
                StatService.onPageEnd(getActivity(), "我的页面");
                i.d();
            }catch (Exception ex){
                LogUtil.log("IndexPersonalFragment-->"+ex.toString());
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        // getActivity() returns null when the fragment is not attached, so the presenter receives
        // null in that state.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on the view this call returns, so the @Bind fields stay null until
        // super.onCreateView has returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * This getter and the others like it only hand a bound view to the presenter; each returns
     * null before binding and after onDestroyView.
     */
    @Override
    public TextView getSaveMoneyValueView() {
        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getUpdateOldView() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionNameOldView() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOldView() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    protected void initViews() {
        // Each of these twelve views has a case in onClick; a new clickable row needs both a
        // listener here and a case there, since the default branch ignores unknown ids.
        linear_personal_to_setting.setOnClickListener(this);
        linearToMyOrder.setOnClickListener(this);
        linearToMyCar.setOnClickListener(this);
        linear_personal_favorite.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linear_personal_help.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);

        // presenter.initViews and the scroll listener both use bound views, so initViews must run
        // after ButterKnife.bind in onCreateView.
        presenter.initViews();
        setupScrollListener();

        // Must be set before lazyLoad, which returns early while isPrepared is false.
        isPrepared = true;
        // This is the first call that can pass the isPrepared check; whether it loads still
        // depends on isVisibleToUser.
        lazyLoad();
    }

    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the layout comes back unattached and the container only
        // supplies layout parameters.
        this.rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public TextView getUserNameView() {
        return tv_personal_user_name;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the getters return null, while presenter and loginChecked keep their values
        // for any recreated view.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSaveMoneyBaseView() {
        return linear_personal_save_money_base;
    }

    @Override
    public LinearLayout getPersonalShareView() {
        return linearPersonalShare;
    }

    @Override
    public TextView getVersionNameRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProView() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameLayoutProView() {
        return linearVersionNamePro;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. For example, a tap on linear_personal_foot gives
        // presenter.openPage(20006), while the order and cart rows go to openTradePage with 30002
        // or 30001.
        switch (view.getId()) {
            case R.id.linear_personal_to_setting:
                /* 设置 */
                openSettings();
                break;
            case R.id.linear_personal_favorite:
                /* 收藏 */
                presenter.openPage(20005);
                break;
            case R.id.linear_personal_foot:
                /* 浏览历史 */
                presenter.openPage(20006);
                break;
            case R.id.linear_personal_suggestion:
                /* 意见反馈 20007 */
                presenter.openPage(20007);
                break;
            case R.id.linear_personal_service:
                /* 客服咨询 20008 */
                presenter.openPage(20008);
                break;
            case R.id.linear_personal_help:
                /* 帮助中心 20010 */
                presenter.openPage(20010);
                break;
            case R.id.linear_personal_share:
                /* 分享 */
                presenter.share();
                break;
            // The two update rows call different presenter methods: the _old row calls checkUpdate
            // and the _pro row calls startUpdate, matching which of the two layouts the presenter
            // has shown.
            case R.id.linear_personal_update_old:
                /* APP更新 - 对应无更新 */
                presenter.checkUpdate();
                break;
            case R.id.linear_personal_update_pro:
                /* APP更新 - 对应有更新 */
                presenter.startUpdate();
                break;
            case R.id.linear_personal_about_us:
                /* 关于我们 20009 */
                presenter.openPage(20009);
                break;

            case R.id.linear_to_my_order:
                /* 我的订单 - 30002 */
                presenter.openTradePage(30002);
                break;
            case R.id.linear_to_my_car:
                /* 我的购物车 - 30001 */
                presenter.openTradePage(30001);
                break;
            default:
                break;
        }
    }

    @Override
    public TextView getVersionNameRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getVersionNameProView() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getVersionNameNotificationProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getDownloadStatusView() {
        return tv_personal_app_update_download_status;
    }
}
