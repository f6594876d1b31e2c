/*
 * Drives the me page from one server call. load fetches the personal-centre data, and show keeps
 * it in data and fills the user and version views. The page openers, share and startUpdate later
 * read that kept answer. initViews runs first: it puts the fixed labels and the installed version
 * in place and hides the newer-version row. loadData and checkUpdate send the same request and
 * differ only in whether a latest-version toast appears when the server has nothing newer.
 */
package com.calroto.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.calroto.shoppingguide.page.index.personal.IndexPersonalView;
import com.calroto.shoppingguide.page.index.personal.bean.PersonalCenterBean;
import com.calroto.shoppingguide.page.index.personal.bean.PersonalCenterBean.UserBean;
import com.calroto.shoppingguide.page.index.personal.bean.PersonalCenterBean.VersionBean;
import com.calroto.shoppingguide.page.personal.login.UserLoginActivity;
import com.calroto.shoppingguide.ui.widget.toast.ToastUtil;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.calroto.shoppingguide.util.common.LoginChecker;
import com.calroto.shoppingguide.util.intent.IntentHelper;
import com.dtk.lib_net.params.ApiParams;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The other version's me page: the user's logo, name and savings (or the login prompt) from the
 * server; the menu rows open this app's footprint screen, or else the web page that the server
 * gives for the row's code; the version rows show this app's version or a newer one to get.
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    /**
     * Only this code opens a local screen; every other page code goes to openTradePage and the
     * server's link for it.
     */
    private static final int FOOTPRINT = 20006;

    /**
     * All views and the host activity are reached through this view; the presenter holds no other
     * reference to the screen.
     */
    private final IndexPersonalView view;
    /**
     * The last answer with code 0; null until one arrives, and openTradePage and share do nothing
     * while it is.
     */
    private PersonalCenterBean data;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    /**
     * Looks up the installed package's info on every call. The lookup is for the app's own package
     * name, and its checked NameNotFoundException is rethrown as an IllegalStateException, so
     * callers need no catch.
     */
    private PackageInfo packageInfo() {
        Activity activity = view.getHostActivity();
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void initViews() {
        final Activity activity = view.getHostActivity();
        view.getLoginRegisterView().setOnClickListener(v ->
                activity.startActivity(new Intent(activity, UserLoginActivity.class)));
        // The fixed labels are set only here; show later changes just the name and notes of the
        // newer-version row.
        view.getVersionNameRemindOldView().setText("当前版本");
        view.getVersionNameOldView().setText(packageInfo().versionName);
        view.getVersionNameNotificationOldView().setText("检查更新");
        view.getVersionNameRemindProView().setText("新版本");
        // The newer-version row stays hidden until show finds a server version code above the
        // installed one.
        view.getUpdateProView().setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        load(false);
    }

    @Override
    public void checkUpdate() {
        load(true);
    }

    /**
     * The request runs on the io scheduler and the answer arrives on the main thread, so show may
     * touch views. A nonzero code is ignored, and an error is only logged, which leaves data and
     * the views as they were.
     */
    private void load(final boolean checkUpdate) {
        ApiClient.create(ApiClient.BASE_URL)
                .getPersonalCenter(ApiParams.buildParams(new HashMap<String, String>(), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        show(result.getData(), checkUpdate);
                    }
                }, error -> LogUtil.error("IndexPersonalPresenter-->" + error));
    }

    private void show(PersonalCenterBean data, boolean checkUpdate) {
        this.data = data;
        UserBean user = data.getUser();
        // With no user in the answer, the login prompt is left as it is, but data and the version
        // rows are still updated.
        if (user != null) {
            view.getLoginRegisterView().setVisibility(View.GONE);
            view.getUserNameView().setVisibility(View.VISIBLE);
            view.getUserNameView().setText(user.getName());
            view.getSaveMoneyBaseView().setVisibility(View.VISIBLE);
            view.getSaveMoneyValueView().setText(user.getSave_money());
            ImageLoader.loadRoundImage(user.getLogo(), (SuperDraweeView) view.getUserLogoView(), 30);
        }
        VersionBean latest = data.getVersion();
        // Compares integer version codes, not names. For example, server code 12 against installed
        // 11 is newer, so the check-update row hides and the newer row shows; 11 against 11 keeps
        // the check-update row.
        boolean newer = latest.getCode() > packageInfo().versionCode;
        view.getUpdateOldView().setVisibility(newer ? View.GONE : View.VISIBLE);
        view.getUpdateProView().setVisibility(newer ? View.VISIBLE : View.GONE);
        view.getVersionNameProView().setText(latest.getName());
        view.getVersionNameNotificationProView().setText(latest.getNotes());
        // The toast appears only for an explicit check; a plain load that finds nothing newer
        // stays silent.
        if (checkUpdate && !newer) {
            ToastUtil.show("已是最新版本");
        }
    }

    @Override
    public void refreshData() {
        // Only the logged-out case changes the views here; a logged-in user appears only through a
        // later load.
        if (!LoginChecker.isLogin(view.getHostActivity())) {
            view.getLoginRegisterView().setVisibility(View.VISIBLE);
            view.getUserNameView().setVisibility(View.GONE);
            view.getSaveMoneyBaseView().setVisibility(View.GONE);
        }
    }

    @Override
    public void openPage(int code) {
        Activity activity = view.getHostActivity();
        // Footprint opens a local screen; any other code, for example 20007, is passed on to
        // openTradePage.
        if (code == FOOTPRINT) {
            activity.startActivity(new Intent(activity, BrowseGoodsActivity.class));
        } else {
            openTradePage(code);
        }
    }

    /** The page's web link from the server, once it has answered. */
    @Override
    public void openTradePage(int code) {
        if (data != null) {
            // The code becomes the map key as text, so 30002 looks up "30002"; a code the server
            // did not list passes a null link on.
            IntentHelper.openUrl(view.getHostActivity(), data.getPages().get(String.valueOf(code)));
        }
    }

    @Override
    public void share() {
        if (data != null) {
            // A plain-text send intent wrapped in a chooser, so the user picks the target app on
            // every share.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, data.getShare_text());
            view.getHostActivity().startActivity(Intent.createChooser(send, "分享"));
        }
    }

    @Override
    public void startUpdate() {
        IntentHelper.openUrl(view.getHostActivity(), data.getVersion().getUrl());
    }
}
