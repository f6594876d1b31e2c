/*
 * Builds the me page from one server call. init wires every button once; refresh fetches the data;
 * show fills the user, sign-in, points and grids and keeps the page and point links for later
 * taps. Rows tapped before the first answer find empty link maps, so open skips them. onVisible
 * switches the sign-in and points blocks by login state, apart from any loading. The skeleton is
 * built only before the first successful show and is removed as soon as any answer or error
 * arrives.
 */
package com.calroto.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.calroto.shoppingguide.page.index.aindex.IndexActivity;
import com.calroto.shoppingguide.page.index.personal.PersonalCenterView;
import com.calroto.shoppingguide.page.index.personal.adapter.PersonalToolGridAdapter;
import com.calroto.shoppingguide.page.index.personal.bean.PersonalCenterBean;
import com.calroto.shoppingguide.page.index.personal.bean.PersonalCenterBean.ToolBean;
import com.calroto.shoppingguide.page.index.personal.bean.PersonalCenterBean.UserBean;
import com.calroto.shoppingguide.page.personal.login.UserLoginActivity;
import com.calroto.shoppingguide.page.point.SignInActivity;
import com.calroto.shoppingguide.ui.widget.MyGridView;
import com.calroto.shoppingguide.util.common.LoginChecker;
import com.calroto.shoppingguide.util.intent.IntentHelper;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_net.params.ApiParams;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.ethanhua.skeleton.b_2;
import com.ethanhua.skeleton.c_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The me page: the user's logo and name (or the login prompt), sign-in state, points and month
 * estimates, and the page's three tool grids and config picture, from the server. A skeleton
 * stands in for the grids until they first arrive. Its rows open their pages: orders and the point
 * rows (withdraw, rules, store) through the server's links, favourites as the host's favourites tab.
 */
public class PersonalCenterPresenterImpl implements PersonalCenterPresenter {

    private final PersonalCenterView view;
    /**
     * Non-null only while a skeleton is up; hideSkeleton sets it back to null so a second answer
     * does not act on it again.
     */
    private c_2 skeleton;
    /**
     * Set by the first successful show; after that, refresh builds no skeleton, so later refreshes
     * keep the current content on screen.
     */
    private boolean loaded;
    /**
     * The config picture's link from the last answer that had one; a later answer without the
     * picture hides the block but keeps this link.
     */
    private String configActUrl;
    /** The server's links of the page codes and of the point rows (none until it answers). */
    private Map<String, String> pages = Collections.emptyMap();
    private Map<String, String> pointPages = Collections.emptyMap();

    public PersonalCenterPresenterImpl(PersonalCenterView view) {
        this.view = view;
    }

    @Override
    public void init() {
        final Activity activity = view.getHostActivity();
        // The logo and the prompt share this listener; once the user is logged in, taps on them do
        // nothing.
        View.OnClickListener login = v -> {
            if (!LoginChecker.isLogin(activity)) {
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        };
        view.getUserLogo().setOnClickListener(login);
        view.getLoginRegisterText().setOnClickListener(login);
        view.getSignBase().setOnClickListener(v -> activity.startActivity(new Intent(activity, SignInActivity.class)));
        view.getFootprintBase().setOnClickListener(v ->
                activity.startActivity(new Intent(activity, BrowseGoodsActivity.class)));
        // Reads configActUrl at tap time, so the newest answer's link is used; before any answer
        // it is null.
        view.getConfigActImage().setOnClickListener(v -> IntentHelper.openUrl(activity, configActUrl));
        // The maps are looked up at tap time, and each show replaces them, so a listener always
        // sees the newest links.
        view.getMyOrderBase().setOnClickListener(v -> open(pages.get("30002")));
        view.getCollectBase().setOnClickListener(v -> {
            // The favourites tab is reached only when the host is IndexActivity; in any other host
            // the tap does nothing.
            if (activity instanceof IndexActivity) {
                ((IndexActivity) activity).showPage(4);  // the favourites tab
            }
        });
        view.getWithdrawBase().setOnClickListener(v -> open(pointPages.get("withdraw")));
        view.getRulesBase().setOnClickListener(v -> open(pointPages.get("rules")));
        view.getStoreBase().setOnClickListener(v -> open(pointPages.get("store")));
    }

    /** Opens a row's link from the server's data, once it has answered. */
    private void open(String url) {
        // A key the server left out gives null, as do the empty maps before the first answer, and
        // both are skipped.
        if (url != null) {
            IntentHelper.openUrl(view.getHostActivity(), url);
        }
    }

    @Override
    public void onVisible() {
        // Both blocks follow the login state every time the page is shown, even before the server
        // answers.
        int visibility = LoginChecker.isLogin(view.getHostActivity()) ? View.VISIBLE : View.GONE;
        view.getSignBase().setVisibility(visibility);
        view.getPointInfoBase().setVisibility(visibility);
    }

    @Override
    public void refresh() {
        // Built only before the first successful show and only if none is up, so a second refresh
        // during the wait does not stack another skeleton.
        if (!loaded && skeleton == null) {
            skeleton = b_2.a(view.getSkeletonRoot()).a(R.layout.layout_personal_skeleton)
                    .b(R.color.skeleton_shimmer_color).a();
        }
        ApiClient.create(ApiClient.BASE_URL)
                .getPersonalCenter(ApiParams.buildParams(new HashMap<String, String>(), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The skeleton goes on any answer, even one with a nonzero code, so the page
                    // never stays covered; only code 0 updates the content.
                    hideSkeleton();
                    if (result.getCode() == 0) {
                        show(result.getData());
                    }
                }, error -> hideSkeleton());
    }

    private void hideSkeleton() {
        if (skeleton != null) {
            skeleton.a();
            skeleton = null;
        }
    }

    private void show(PersonalCenterBean data) {
        // Marked before the views are filled, so later refreshes skip the skeleton whatever this
        // answer holds.
        loaded = true;
        // The maps are replaced, not merged, so a link the newest answer drops can no longer be
        // opened.
        pages = data.getPages();
        pointPages = data.getPoint_pages();
        UserBean user = data.getUser();
        // Without a user, the name, logo, sign-in state and points keep whatever was last shown.
        if (user != null) {
            view.getLoginRegisterText().setText(user.getName());
            ImageLoader.loadRoundImage(user.getLogo(), (SuperDraweeView) view.getUserLogo(), 30);
            // A sign_in of 1 counts as signed: 1 shows the signed block and puts sign_remind into
            // its text; any other value shows the not-signed block with the remind text there.
            boolean signed = user.getSign_in() == 1;
            view.getSignInBase().setVisibility(signed ? View.VISIBLE : View.GONE);
            view.getNotSignRemindBase().setVisibility(signed ? View.GONE : View.VISIBLE);
            (signed ? view.getSignRemindText() : view.getNotSignRemindText()).setText(user.getSign_remind());
            // Points go through String.valueOf before display, while the month estimates are set
            // as they come.
            view.getPointNumText().setText(String.valueOf(user.getPoints()));
            view.getEstimateThisMonthText().setText(user.getEstimate_this_month());
            view.getEstimateLastMonthText().setText(user.getEstimate_last_month());
        }
        // Each grid gets a fresh adapter and click listener on every show, so taps act on this
        // answer's entries.
        showGrid(view.getTkToolsBase(), view.getTkToolsGrid(), data.getTk_tools());
        showGrid(view.getActivityBase(), view.getActivityGrid(), data.getActivity());
        showGrid(view.getToolsBase(), view.getToolsGrid(), data.getTools());
        ToolBean configAct = data.getConfig_act();
        view.getConfigActBase().setVisibility(configAct == null ? View.GONE : View.VISIBLE);
        // Only an answer with a config picture updates the kept link and loads the image.
        if (configAct != null) {
            configActUrl = configAct.getUrl();
            ImageLoader.loadRoundImage(configAct.getImage(), view.getConfigActImage(), 0);
        }
    }

    /** A grid shows only with entries; a tap opens the entry's link. */
    private void showGrid(View base, MyGridView grid, final List<ToolBean> tools) {
        // An empty list hides the grid's block, but the adapter is still replaced, so no old
        // entries remain in the grid.
        base.setVisibility(tools.isEmpty() ? View.GONE : View.VISIBLE);
        grid.setAdapter(new PersonalToolGridAdapter(tools));
        // The position indexes the list captured in this call, which is the same list the adapter
        // shows.
        grid.setOnItemClickListener((parent, item, position, id) ->
                IntentHelper.openUrl(view.getHostActivity(), tools.get(position).getUrl()));
    }
}
