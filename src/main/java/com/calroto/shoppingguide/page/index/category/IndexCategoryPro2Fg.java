/*
 * Builds a category page: a vertical tab column of level-1 categories beside a vertical pager
 * whose pages come from CategoryLevel2FgAdapter, plus a search bar and a network-error panel.
 * createView inflates the layout, stores the activity, tab layout and pager in static fields,
 * marks the fragment prepared and calls lazyLoad. lazyLoad shows the hot keyword and calls
 * loadCategories only while the pager has no adapter. loadCategories requests the category list on
 * an IO thread and, on the main thread, either sizes the tabs and fills the adapter or shows the
 * error panel with a retry button. onDestroyView unbinds the views and clears the statics.
 */
package com.calroto.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calroto.shoppingguide.network.ApiClient;
import com.calroto.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.calroto.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.calroto.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.calroto.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.calroto.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.calroto.shoppingguide.page.index.category.widget.verticaltablayout.CheckableFrameLayout;
import com.calroto.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.calroto.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.calroto.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.calroto.shoppingguide.util.common.StatusBarUtil;
import com.calroto.shoppingguide.util.intent.IntentHelper;
import com.calroto.shoppingguide.util.net.NetSettingHelper;
import com.calroto.shoppingguide.util.stat.PageTracker;
import com.calroto.shoppingguide.util.track.event.core.EventParams;
import com.calroto.shoppingguide.util.track.event.core.EventTracker;
import com.dtk.lib_net.params.ApiParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 商品分类列表
 */
public class IndexCategoryPro2Fg extends BaseChildFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener, com.aspsine.swipetoloadlayout.OnLoadMoreListener {
    /**
     * These bound fields are filled by the ViewBinder and are null again after onDestroyView.
     */
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    // 分类基础布局
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    //错误页面
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Holds the skeleton from showSkeleton; it stays null until the first load, which is why
     * hideSkeleton checks it.
     */
    private com.ethanhua.skeleton.c_2 skeletonScreen;
    /**
     * These are static so the static showCategories and refreshAdapter can reach them; createView
     * sets them and onDestroyView clears them.
     */
    static FragmentActivity activity;
    static VerticalTabLayout categoryTabLayout;
    static DummyViewPager categoryViewPager;
    static CategoryLevel2FgAdapter categoryAdapter;
    /**
     * Holds the keyword passed to the search screen on click; it stays null until
     * showHotSearchKeyword has run.
     */
    Goods_Search_Hot_New hotSearch;
    /**
     * Padded at the top by the status bar height in createView.
     */
    LinearLayout topBaseLayout;

    /**
     * 设置分类标签，有图片时标签栏更宽
     */
    public static void showCategories(List<CategoryLevel1> categoryLevel1List) {
        // A single category with a non-empty image is enough to widen the tab column, so the scan
        // stops at the first one; a null list throws at iterator().
        boolean containImage = false;
        Iterator<CategoryLevel1> iterator = categoryLevel1List.iterator();
        while (iterator.hasNext()) {
            CategoryLevel1 category = iterator.next();
            if (!TextUtils.isEmpty(category.getImage())) {
                containImage = true;
                break;
            }
        }
        // Width 0 lets the weights split the row: 0.3/0.7 with images, else 0.25/0.75. On a 1080
        // px row that is 324/756 px versus 270/810 px.
        if (containImage) {
            categoryTabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout
                    .LayoutParams.MATCH_PARENT, 0.3f));
            categoryViewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout
                    .LayoutParams.MATCH_PARENT, 0.7f));
        } else {
            categoryTabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout
                    .LayoutParams.MATCH_PARENT, 0.25f));
            categoryViewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout
                    .LayoutParams.MATCH_PARENT, 0.75f));
        }
        // Fixes each tab at 45 dp converted to pixels.
        categoryTabLayout.setTabHeight(StatusBarUtil.dpToPx(45.0));
        // A new tab adapter is built on each call, replacing the tabs entirely; it needs the
        // static activity set by createView.
        CategoryTabAdapter tabAdapter = new CategoryTabAdapter(activity,
                categoryLevel1List);
        categoryTabLayout.setTabAdapter(tabAdapter);
    }

    //是否不是返回键
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Returns false only for KEYCODE_BACK; the event argument is not read.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /**
     * The bundle is empty, so the fragment carries no arguments.
     */
    public static IndexCategoryPro2Fg newInstance() {
        Bundle bundle = new Bundle();
        IndexCategoryPro2Fg categoryProFragment = new IndexCategoryPro2Fg();
        categoryProFragment.setArguments(bundle);
        return categoryProFragment;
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
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * setupListeners dereferences the static categoryTabLayout and categoryViewPager, so this must
     * run after createView has assigned them.
     */
    @Override
    protected void initViews() {
        //热门搜索
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            // Reports the click as a tracking event, then opens search with a route built from the
            // same page and event names and with the chosen hot keyword.
            @Override
            public void onClick(View v) {
                EventParams params = new EventParams();
                params.setEventType("click");
                params.setEventName("超级分类搜索");
                params.setPageName("超级分类");
                params.setPageType("normal");
                EventTracker.onEvent(activity.getApplicationContext(), params.getEventType(), params.getEventName(),
                        params.getPageName(), params.getPageType(), params.getEventProperties());
                String eventRoute = EventTracker.buildEventRoute(false, params.getPageName(), params.getEventName());
                // hotSearch may still be null here if lazyLoad has not yet passed its visibility
                // check.
                IntentHelper.toSearch(activity, "intent_search_from_normal_start",
                        eventRoute, hotSearch);
            }
        });
        setupListeners();
        setupNetSettingClick();
    }

    private void showHotSearchKeyword() {
        // Does nothing once the views are unbound.
        if (tvSearch != null) {
            // Reads the list kept statically by IndexHomePresenter; a null list throws at size().
            List<Goods_Search_Hot_New> hotSearchList = IndexHomePresenter.hotSearchList;
            LogUtil.info("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());
            // Starts from an empty item so getName has an object when no entry is marked.
            hotSearch = new Goods_Search_Hot_New();
            Iterator<Goods_Search_Hot_New> iterator = hotSearchList.iterator();
            // There is no break, so the last item with assign 1 wins; for assign values [1, 0, 1]
            // the third item is shown.
            while (iterator.hasNext()) {
                Goods_Search_Hot_New item = iterator.next();
                if (item.getAssign() == 1) {
                    hotSearch = item;
                }
            }
            String keywordText = hotSearch.getName();
            // Falls back to the fixed hint text when no item is marked or its name is empty.
            if (!TextUtils.isEmpty(keywordText)) {
                tvSearch.setText(keywordText);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    @Override
    public void onLoadMore() {

    }

    private void setupListeners() {
        // Tab to pager: selecting a tab moves the pager to the same index.
        categoryTabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableFrameLayout tab, int position) {
                categoryViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(CheckableFrameLayout tab, int position) {

            }
        });

        categoryViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Pager to tab: a swipe selects the matching tab, keeping both in step at the same
            // index.
            @Override
            public void onPageSelected(int position) {
                categoryTabLayout.setTabSelected(position);
            }
        });
    }

    public void setupNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system network settings through NetSettingHelper, using the hosting
                // activity.
                NetSettingHelper.openNetSetting(getActivity());
            }
        });
    }

    /**
     * 数据加载
     */
    @Override
    protected void lazyLoad() {
        // Loads only when the view is visible and createView has finished; createView sets isPrepared
        // and then calls this itself.
        if (!isVisibleToUser || !isPrepared) {
            return;
        }
        // The keyword is refreshed on every visible lazyLoad, even when the categories are already
        // loaded.
        showHotSearchKeyword();
        try {
            // loadCategories attaches an adapter before its request runs, so later lazyLoad calls
            // never fetch again, even after a failure; retrying goes through the error button or
            // onRefresh.
            if (categoryViewPager.getAdapter() == null) {
                loadCategories();
            }
        } catch (Exception ex) {
            // Any exception from the load is logged and swallowed, leaving the page as it was.
            LogUtil.error("IndexFragments-error-->" + ex.toString());
        }
    }

    /**
     * 获取所有分类
     */
    private void loadCategories() {
        //骨架屏
        showSkeleton();
        // INVISIBLE rather than GONE keeps the category area's space while it loads.
        linearCategoryBase.setVisibility(View.INVISIBLE);
        List<CategoryLevel1> categories = new ArrayList<>();
        // Each load creates a fresh empty adapter and stores it statically, so refreshAdapter can
        // fill it when the response arrives.
        categoryAdapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), categories,
                categoryViewPager, "超级分类");
        categoryViewPager.setAdapter(categoryAdapter);
        // The gap between pages is 80 dp, painted with the white colour resource.
        categoryViewPager.setPageMargin(StatusBarUtil.dpToPx(80.0));
        categoryViewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor
                (R.color.color_white)));
        // Hides the error panel from any earlier failed attempt before retrying.
        linearErrorReload.setVisibility(View.GONE);
        Map<String, String> paramsMap = new HashMap<>();
        // The only request parameter is r=list/cates; ApiParams.buildParams combines it with the
        // activity into the final parameters.
        paramsMap.put("r", "list/cates");
        ApiClient.create("http://mapi.example/").getCategories(ApiParams.buildParams(paramsMap,
                getActivity()))
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseCategoryProNew>() {
            @Override
            public void accept(ResponseCategoryProNew response) {
                LogUtil.info("IndexCategoryProFragment--call---->" + response.getStatus());
                // A null response takes the same error path as a failed request.
                if (response != null) {
                    List<CategoryLevel1> categoryLevel1List = response.getData();
                    // showCategories sizes the tab column and refreshAdapter fills the pages.
                    hideSkeleton();
                    // Made visible before the tabs and pages are filled, undoing the INVISIBLE set
                    // at the start of the load.
                    linearCategoryBase.setVisibility(View.VISIBLE);
                    //分类原始数据
                    showCategories(categoryLevel1List);
                    refreshAdapter(categoryLevel1List);
                } else {
                    //异常
                    showErrorReload();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Shows the retry panel first, then logs the throwable.
                showErrorReload();
                LogUtil.info("IndexCategoryProFragment_call---HTTP_ERROR->" + "异常");
                LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 显示错误加载视图
     */
    private void showErrorReload() {
        // Skipped once the views are unbound, so a late failure after onDestroyView touches
        // nothing.
        if (linearErrorReload != null) {
            hideSkeleton();
            linearErrorReload.setVisibility(View.VISIBLE);
            // The listener is set again on each failure; a click reruns the whole load, including
            // a new adapter.
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    /**
     * 骨架屏加载
     */
    private void showSkeleton() {
        // Passes any earlier skeleton through hideSkeleton before replacing the handle, since a
        // retry or refresh can call this while one exists.
        hideSkeleton();
        skeletonScreen = com.ethanhua.skeleton.b_2.a(linearCategoryBase)
                .a(R.layout.view_layout_skeleton_tab_category)
                .a(true)
                .c(1000)
                .b(R.color.skeleton_shimmer_color)
                .d(30)
                .a();
    }

    /**
     * 隐藏骨架布局
     */
    private void hideSkeleton() {
        // Stays null until showSkeleton first runs.
        if (skeletonScreen != null) {
            skeletonScreen.a();
        }
    }


    public static void refreshAdapter(List<CategoryLevel1> categories) {
        // Does nothing before the first load and after onDestroyView clears the adapter.
        if (categoryAdapter != null) {
            categoryAdapter.updateData(categories);
        }
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflated without attaching to the container; the view is kept in rootView.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);
        topBaseLayout = rootView.findViewById(R.id.index_category_top_base);
        int statusHeight = StatusBarUtil.getStatusBarHeight();
        // Top padding equal to the status bar height keeps the header below it.
        topBaseLayout.setPadding(0, statusHeight, 0, 0);
        categoryTabLayout = rootView.findViewById(R.id
                .tab_layout_category_level1);
        categoryViewPager = rootView.findViewById(R.id
                .vertical_viewpager_category_level1);
        // OVER_SCROLL_ALWAYS shows the overscroll effect even when the pager cannot scroll
        // further.
        categoryViewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // activity and isPrepared must be set before lazyLoad, which reads both.
        activity = getActivity();
        isPrepared = true;
        //加载分类
        lazyLoad();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view each time the fragment becomes visible.
        PageTracker.trackPage(getContext(), "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the @Bind fields through the ViewBinder; the null checks in showHotSearchKeyword
        // and showErrorReload depend on this.
        ButterKnife.unbind(this);
        // the page's activity, views and adapter are its own: none outlives it in a static field
        activity = null;
        categoryTabLayout = null;
        categoryViewPager = null;
        categoryAdapter = null;
    }

    /**
     * Unlike lazyLoad, this reloads even when an adapter already exists.
     */
    @Override
    public void onRefresh() {
        //加载分类
        loadCategories();
    }

    @Override
    public void onClick(View v) {
        // The single case does nothing; the search screen is opened by the listener on
        // linearSearchKeywordBac set in initViews.
        switch (v.getId()) {
            case R.id.tv_search_keyword:
                break;
        }
    }
}
