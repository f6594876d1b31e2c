/*
 * Shows the ranking categories as tabs over a pager. loadData fetches them through categoryApi,
 * showCategories builds one SnapUpListFragment page per category, and onError shows the net-error
 * view. initTag keeps the opening intent's data string as pageTag. The stat getters report pageTag
 * as the entrance and build it into the event route, and every list page receives it too.
 */
package com.calroto.shoppingguide.page.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.page.rank.contract.SnapUpCategoryContract;
import com.calroto.shoppingguide.ui.activity.base.BaseFgActivity;
import com.calroto.shoppingguide.ui.widget.HackyViewPager;
import com.calroto.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.calroto.shoppingguide.util.net.NetSettingHelper;
import com.calroto.shoppingguide.util.track.event.core.EventTracker;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_net.params.ApiParams;

import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The ranking: a tab and a page (SnapUpListFragment) per ranking category. Opened by the jump
 * link sg://rank, which is the entrance its statistics carry. When the categories can't be had, the
 * net-error view offers to load them again.
 */
public class SnapUpActivity extends BaseFgActivity implements SnapUpCategoryContract.CategoryView {

    /**
     * The page name that getStatPageName returns and that the event route is built from.
     */
    private static final String PAGE_NAME = "疯抢榜";

    /**
     * The contract's fetch, bound to the rank/categories route; loadData supplies the application
     * context.
     */
    private final SnapUpCategoryContract.CategoryApi categoryApi = context -> ApiClient.create(ApiClient.BASE_URL)
            .getSnapUpCategories(ApiParams.buildParams(Collections.singletonMap("r", "rank/categories"), context));

    private CustomTabLayout tabLayout;
    private HackyViewPager viewPager;
    private View linearErrorReload;

    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_up;
    }

    @Override
    protected void initTag() {
        // The whole data string of the opening intent becomes the page tag, so a page opened by
        // its jump link carries that link as its entrance; without data it is null.
        pageTag = intent.getDataString();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.tab_snap_up);
        viewPager = findViewById(R.id.pager_snap_up);
        linearErrorReload = findViewById(R.id.linear_net_error_reload);
        // Reload repeats the whole categories request.
        findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> loadData());
        findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(v -> NetSettingHelper.openNetSetting(this));
    }

    @Override
    protected void loadData() {
        // Any answer goes to showCategories with its data; only a failed request reaches onError.
        categoryApi.fetchCategories(getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showCategories(result.getData()), this::onError);
    }

    @Override
    public void showCategories(final List<SnapUpCategoryEntityPhp> categories) {
        // A successful load hides the error view that an earlier failure left.
        linearErrorReload.setVisibility(View.GONE);
        // Each success installs a new adapter. The categories list is captured, so pages and
        // titles come from this answer.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                SnapUpCategoryEntityPhp category = categories.get(position);
                // Each page gets its category's id and name, its index and the entrance taken from
                // pageTag.
                return SnapUpListFragment.newInstance(category.getId(), category.getName(), position, getStatEntrance());
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable throwable) {
        // The failure is logged and the error view shown; the pager keeps any pages from an
        // earlier success.
        LogUtil.error("ranking categories failed: " + throwable);
        linearErrorReload.setVisibility(View.VISIBLE);
    }

    public String getStatEntrance() {
        return pageTag;
    }

    public String getStatPageName() {
        return PAGE_NAME;
    }

    public String getStatPageType() {
        return "栏目页";
    }

    public String getStatRoute() {
        // The route combines the entrance tag with the page name.
        return EventTracker.buildEventRoute(false, pageTag, PAGE_NAME);
    }

    public String getStatPageId() {
        return "rank";
    }
}
