package com.calroto.shoppingguide.page.index.home.presenter;

import android.support.v4.app.Fragment;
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
import com.calroto.shoppingguide.ui.fragment.base.BaseFragment;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.calroto.shoppingguide.util.intent.IntentHelper;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_net.params.ApiParams;
import com.dtk.lib_view.imageview.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Loads the home page and fills it. Other pages read the lists it keeps. */
public class IndexHomePresenter {

    private static final String PAGE_NAME = "index_home";

    /** The home tabs, in page order (the category grid shows them too). */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private IndexHomeView view;
    private final List<BaseFragment> tabFragments = new ArrayList<>();
    private HomeDataBean.FloatAd floatAd;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    /** Loads the home data: the tabs (made once), the hot search keywords and the floating ad. */
    public void loadData() {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        ApiClient.create(ApiClient.BASE_URL)
                .getHomeData(ApiParams.buildParams(Collections.singletonMap("r", "home/index"), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    HomeDataBean data = result.getData();
                    todayClassifyList = data.getTabs();
                    hotSearchList = data.getHot_search();
                    if (tabFragments.isEmpty()) {
                        initTabs();
                    }
                    initTopViews();
                    floatAd = data.getFloat_ad();
                    view.getFloatBaseLayout().setVisibility(floatAd == null ? View.GONE : View.VISIBLE);
                    if (floatAd != null) {
                        ImageLoader.loadRoundImage(floatAd.getImage(), view.getFloatContentImage(), 0);
                    }
                }, throwable -> {
                    LogUtil.error("IndexHomePresenter--loadData--error-->" + throwable);
                    view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                });
    }

    /** One page per home tab: the pick list, a category's goods, or a web column. */
    public void initTabs() {
        tabFragments.clear();
        for (int i = 0; i < todayClassifyList.size(); i++) {
            Today_Classify tab = todayClassifyList.get(i);
            if (tab.getType() == 1) {
                tabFragments.add(HomePickNewFragment.newInstance(tab.getName(), "" + tab.getCid(), i, PAGE_NAME));
            } else if (tab.getType() == 3) {
                tabFragments.add(HomeWebColumnFragment.newInstance(tab.getName(), "" + tab.getCid(), i));
            } else {
                tabFragments.add(HomeCategoryNewFragment.newInstance(tab.getName(), tab.getCid(), i, PAGE_NAME));
            }
        }
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabFragments.get(position);
            }

            @Override
            public int getCount() {
                return tabFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return todayClassifyList.get(position).getName();
            }
        });
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /** The search bar shows the hot keyword marked for it; the error view's button loads again. */
    public void initTopViews() {
        Goods_Search_Hot_New keyword = getSearchKeyword();
        view.getSearchRecommendText().setText(keyword == null ? "" : keyword.getName());
        view.getErrorReloadLayout().findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> loadData());
    }

    public void initFloatView() {
        view.getFloatCloseLayout().setOnClickListener(v -> view.getFloatBaseLayout().setVisibility(View.GONE));
        view.getFloatContentImage().setOnClickListener(v -> openUrl(floatAd.getUrl()));
    }

    /** The category popup's grid: one item per tab, in page order. */
    public void loadCategoryGrid() {
        List<String> names = new ArrayList<>();
        for (Today_Classify tab : todayClassifyList) {
            names.add(tab.getName());
        }
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, names));
    }

    public void toSearch() {
        IntentHelper.toSearch(view.getHostActivity(), "intent_search_from_normal_start", PAGE_NAME, getSearchKeyword());
    }

    public void openUrl(String url) {
        IntentHelper.openUrl(view.getHostActivity(), url);
    }

    public BaseFragment getTabFragment(int index) {
        return tabFragments.get(index);
    }

    public void onPageVisible() {
        PageStatistics.setCurrentPage(PAGE_NAME);
    }

    public void onPageInvisible() {
        PageStatistics.setCurrentPage("-1");
    }

    /** Asks for the user's state: signed in today (the sign-in picture, else its reminder), unread messages. */
    public void refreshState() {
        ApiClient.create(ApiClient.BASE_URL)
                .getHomeState(ApiParams.buildParams(Collections.singletonMap("r", "home/state"), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    boolean signed = result.getData().isSigned();
                    view.getSignLayout().setVisibility(signed ? View.VISIBLE : View.GONE);
                    view.getNotSignLayout().setVisibility(signed ? View.GONE : View.VISIBLE);
                    view.getMsgPointView().setVisibility(result.getData().getUnread() > 0 ? View.VISIBLE : View.GONE);
                }, throwable -> LogUtil.error("IndexHomePresenter--refreshState--error-->" + throwable));
    }

    private static Goods_Search_Hot_New getSearchKeyword() {
        for (Goods_Search_Hot_New keyword : hotSearchList) {
            if (keyword.getAssign() == 1) {
                return keyword;
            }
        }
        return null;
    }
}
