/*
 * Loads the home data and spreads it over whichever home page the presenter was built for: the
 * home page through IndexHomeView, or the other-version page through PageHost. Each page has its
 * own set of methods. A successful answer first replaces the static tab and hot-search lists and
 * the floating ad. The page's callback then builds the tab pages, the search hint and the ad; a
 * failure shows that page's error view. The lists are static so other pages can read them, and the
 * latest answer from either page replaces them. Each public method serves one of the two pages and
 * must be called on a presenter built for it.
 */
package com.calroto.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.calroto.shoppingguide.common.statistics.PageStatistics;
import com.calroto.shoppingguide.model.HomeDataBean;
import com.calroto.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calroto.shoppingguide.model.db.Today_Classify;
import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.calroto.shoppingguide.page.index.home.HomePickNewFragment;
import com.calroto.shoppingguide.page.index.home.HomeWebColumnFragment;
import com.calroto.shoppingguide.page.index.home.IndexHomeView;
import com.calroto.shoppingguide.page.index.home.PageHost;
import com.calroto.shoppingguide.ui.fragment.base.BaseFragment;
import com.calroto.shoppingguide.ui.widget.HackyViewPager;
import com.calroto.shoppingguide.ui.widget.MyGridView;
import com.calroto.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.calroto.shoppingguide.util.intent.IntentHelper;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_net.params.ApiParams;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** Loads the home page and fills it. Other pages read the lists it keeps. */
public class IndexHomePresenter {

    private static final String PAGE_NAME = "index_home";

    /** The home tabs, in page order (the category grid shows them too). */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    /**
     * Replaced whole by each successful answer; getSearchKeyword takes the first entry in it whose
     * assign is 1.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    /** The page it fills: the home page (view), or the other-version home page (host). */
    private IndexHomeView view;
    /**
     * Null when the presenter is built with IndexHomeView, just as view is null when it is built
     * with PageHost; getHostActivity uses whichever is set.
     */
    private PageHost host;
    /**
     * Page fragments for the tabs, in todayClassifyList order; the pager's adapter reads them by
     * position.
     */
    private final List<BaseFragment> tabFragments = new ArrayList<>();
    /**
     * The floating ad from the last successful answer; null hides the ad's base view.
     */
    private HomeDataBean.FloatAd floatAd;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    public IndexHomePresenter(PageHost host) {
        this.host = host;
    }

    /** Loads the home data: the tabs (made once), the hot search keywords and the floating ad. */
    public void loadData() {
        // Hides an earlier error before each request, so a success leaves none showing.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        requestHomeData(data -> {
            // Pages are built only when none exist, so a reload refreshes the search hint and ad
            // but keeps the pages made first.
            if (tabFragments.isEmpty()) {
                initTabs();
            }
            initTopViews();
            showFloatAd(view.getFloatBaseLayout(), view.getFloatContentImage());
        }, () -> view.getErrorReloadLayout().setVisibility(View.VISIBLE));
    }

    private void requestHomeData(Consumer<HomeDataBean> onData, Runnable onError) {
        ApiClient.create(ApiClient.BASE_URL)
                .getHomeData(ApiParams.buildParams(Collections.singletonMap("r", "home/index"), getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    HomeDataBean data = result.getData();
                    // The static lists and the ad are set before onData runs, because the
                    // callbacks read them rather than the data they are passed.
                    todayClassifyList = data.getTabs();
                    hotSearchList = data.getHot_search();
                    floatAd = data.getFloat_ad();
                    onData.accept(data);
                }, throwable -> {
                    LogUtil.error("IndexHomePresenter--loadData--error-->" + throwable);
                    onError.run();
                });
    }

    private void showFloatAd(View floatBase, SuperDraweeView floatImage) {
        // Shows the base only when the last answer carried an ad; when floatAd is null, no image
        // is loaded.
        floatBase.setVisibility(floatAd == null ? View.GONE : View.VISIBLE);
        if (floatAd != null) {
            ImageLoader.loadRoundImage(floatAd.getImage(), floatImage, 0);
        }
    }

    /** One page per home tab: the pick list, a category's goods, or a web column. */
    public void initTabs() {
        // Clears first so a second call rebuilds the pages instead of appending; the pager then
        // gets a new adapter.
        tabFragments.clear();
        for (int i = 0; i < todayClassifyList.size(); i++) {
            Today_Classify tab = todayClassifyList.get(i);
            // Type 1 makes a pick page, type 3 a web column, and any other type a category page.
            // For example, types [1, 2, 3] give pick, category and web column at positions 0, 1
            // and 2.
            if (tab.getType() == 1) {
                tabFragments.add(HomePickNewFragment.newInstance(tab.getName(), "" + tab.getCid(), i, PAGE_NAME));
            } else if (tab.getType() == 3) {
                tabFragments.add(HomeWebColumnFragment.newInstance(tab.getName(), "" + tab.getCid(), i));
            } else {
                tabFragments.add(HomeCategoryNewFragment.newInstance(tab.getName(), tab.getCid(), i, PAGE_NAME));
            }
        }
        // Uses the home fragment's child fragment manager, so the tab fragments belong to that
        // fragment.
        setTabPages(view.getViewPager(), view.getTabLayout(), view.getFragment().getChildFragmentManager());
    }

    private void setTabPages(HackyViewPager viewPager, CustomTabLayout tabLayout, FragmentManager fragmentManager) {
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                // Returns the fragments kept in tabFragments instead of making new ones.
                return tabFragments.get(position);
            }

            @Override
            public int getCount() {
                return tabFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The title is the name of the tab at the same position in the static tab list.
                return todayClassifyList.get(position).getName();
            }
        });
        tabLayout.setViewPager(viewPager);
    }

    /** The search bar shows the hot keyword marked for it; the error view's button loads again. */
    public void initTopViews() {
        Goods_Search_Hot_New keyword = getSearchKeyword();
        // When no keyword has assign 1, the hint is empty.
        view.getSearchRecommendText().setText(keyword == null ? "" : keyword.getName());
        // The button is looked up inside the error layout by btn_net_error_reload; its click runs
        // loadData again.
        view.getErrorReloadLayout().findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> loadData());
    }

    public void initFloatView() {
        // Closing only hides the base layout; floatAd is kept, and the next loadData shows the ad
        // again if the answer still has one.
        view.getFloatCloseLayout().setOnClickListener(v -> view.getFloatBaseLayout().setVisibility(View.GONE));
        // floatAd is read at click time, so the link comes from the latest answer.
        view.getFloatContentImage().setOnClickListener(v -> openUrl(floatAd.getUrl()));
    }

    /** The category popup's grid: one item per tab, in page order. */
    public void loadCategoryGrid() {
        setCategoryGrid(view.getCategoryGrid());
    }

    /**
     * Builds a new adapter from the current tab names on each call, so the grid shows the tabs of
     * the last answer; an empty list gives an empty grid.
     */
    private void setCategoryGrid(MyGridView grid) {
        List<String> names = new ArrayList<>();
        for (Today_Classify tab : todayClassifyList) {
            names.add(tab.getName());
        }
        // simple_list_item_1 shows each name as one line of text, in page order.
        grid.setAdapter(new ArrayAdapter<>(getHostActivity(), android.R.layout.simple_list_item_1, names));
    }

    public void toSearch() {
        IntentHelper.toSearch(getHostActivity(), "intent_search_from_normal_start", PAGE_NAME, getSearchKeyword());
    }

    public void openUrl(String url) {
        IntentHelper.openUrl(getHostActivity(), url);
    }

    private Activity getHostActivity() {
        // Picks the page this presenter was built for; each constructor sets exactly one of view
        // and host.
        return view != null ? view.getHostActivity() : host.getHostActivity();
    }

    // ---- the other-version home page (PageHost) ----

    /** Loads the home data; when it is in, the header, the tabs and the floating ad follow. */
    public void initData() {
        // Hides an earlier error before each request on the other-version page.
        host.getErrorReloadLayout().setVisibility(View.GONE);
        requestHomeData(data -> {
            // Unlike loadData, this refreshes the header, the tabs and the ad in that order on
            // every answer; loadTabs itself skips building once pages exist.
            refreshHeader();
            loadTabs();
            showFloatAd(host.getDragFloatView(), (SuperDraweeView) host.getFloatImageView());
        }, () -> host.getErrorReloadLayout().setVisibility(View.VISIBLE));
    }

    /** The search bar shows the hot keyword marked for it; the error view's button loads again. */
    public void refreshHeader() {
        Goods_Search_Hot_New keyword = getSearchKeyword();
        host.getSearchDescView().setText(keyword == null ? "" : keyword.getName());
        // The other-version page's button is found by btn_error_reload, and its click runs
        // initData again.
        host.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(v -> initData());
    }

    /** One page per category tab (made once the tabs are in). */
    public void loadTabs() {
        // Does nothing before the tab list has arrived or once pages exist; for example, a second
        // initData answer finds tabFragments filled and keeps the old pages.
        if (todayClassifyList.isEmpty() || !tabFragments.isEmpty()) {
            return;
        }
        for (int i = 0; i < todayClassifyList.size(); i++) {
            Today_Classify tab = todayClassifyList.get(i);
            // Every tab becomes a category page here, whatever its type.
            tabFragments.add(HomeCategoryNewFragment.newInstance(tab.getName(), tab.getCid(), i, PAGE_NAME));
        }
        // The pages belong to the host's fragment manager and go into the host's pager and tab
        // layout.
        setTabPages(host.getViewPager(), host.getTabLayout(), host.getFragmentManagerCompat());
    }

    public void initFloatAd() {
        host.getFloatCloseLayout().setOnClickListener(v -> host.getDragFloatView().setVisibility(View.GONE));
        // floatAd is read at click time, as on the home page.
        host.getFloatImageView().setOnClickListener(v -> openUrl(floatAd.getUrl()));
    }

    public void setupClassifyGrid() {
        setCategoryGrid(host.getGridView());
    }

    public BaseFragment getTabFragment(int index) {
        // index must be within the pages built; before the first answer the list is empty, and any
        // index makes List.get throw.
        return tabFragments.get(index);
    }

    public void onPageVisible() {
        // Marks the home page as current for page statistics; onPageInvisible sets "-1" in its
        // place.
        PageStatistics.setCurrentPage(PAGE_NAME);
    }

    public void onPageInvisible() {
        PageStatistics.setCurrentPage("-1");
    }

    /** Asks for the user's state: signed in today (the sign-in picture, else its reminder), unread messages. */
    public void refreshState() {
        // Reads from view, so it serves only a presenter built with IndexHomeView.
        ApiClient.create(ApiClient.BASE_URL)
                .getHomeState(ApiParams.buildParams(Collections.singletonMap("r", "home/state"), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Signed in shows the sign-in layout and hides its reminder, and not signed in
                    // does the reverse. For example, unread 3 shows the message dot and 0 hides
                    // it; a failure is only logged and changes no view.
                    boolean signed = result.getData().isSigned();
                    view.getSignLayout().setVisibility(signed ? View.VISIBLE : View.GONE);
                    view.getNotSignLayout().setVisibility(signed ? View.GONE : View.VISIBLE);
                    view.getMsgPointView().setVisibility(result.getData().getUnread() > 0 ? View.VISIBLE : View.GONE);
                }, throwable -> LogUtil.error("IndexHomePresenter--refreshState--error-->" + throwable));
    }

    /**
     * Returns the first keyword marked with assign 1, in hot-search order, or null when none is
     * marked, including when the list is empty.
     */
    private static Goods_Search_Hot_New getSearchKeyword() {
        for (Goods_Search_Hot_New keyword : hotSearchList) {
            if (keyword.getAssign() == 1) {
                return keyword;
            }
        }
        return null;
    }
}
