/*
 * Runs the home page: a title bar with search and browse-history entries, a tab strip over a
 * ViewPager of category pages, a popup grid of categories, a floating ad and an error-reload area.
 * ButterKnife fills the annotated fields after the root view is inflated, while createView stores
 * other views in static fields. Static accessors and static methods let code with no fragment
 * reference reach those views and the static presenter. The fragment implements PageHost, and
 * IndexHomePresenter reads the views through its getters and fills them with data. All static
 * views and the presenter are set when the page is built and nulled in onDestroyView, so the
 * static methods work only while a view exists.
 */
package com.calroto.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.cache.push.PushCidStore;
import com.calroto.shoppingguide.model.db.Today_Classify;
import com.calroto.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.calroto.shoppingguide.page.index.aindex.IndexActivity;
import com.calroto.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.calroto.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calroto.shoppingguide.ui.widget.DragFloatView;
import com.calroto.shoppingguide.ui.widget.HackyViewPager;
import com.calroto.shoppingguide.ui.widget.MyGridView;
import com.calroto.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calroto.shoppingguide.util.stat.PageTracker;
import com.calroto.shoppingguide.util.common.StatusBarUtil;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.b.i;

import java.util.List;

/**
 * Handles clicks on the search and history title items itself through onClick. Everything else
 * uses anonymous listeners set up in initViews.
 */
public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener, PageHost {

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;
    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    private CustomTabLayout tabLayout;
    /**
     * Public and static, so other classes can move between pages directly. It is null after
     * onDestroyView.
     */
    public static HackyViewPager viewPager;

    /**
     * These views are found in createView rather than bound by ButterKnife. They are static so the
     * static toggleTodayPop, handleBackKey and accessor methods can use them.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout layoutTodayPop, linearFloatBtnNum, linearTitleTodayNew, linearFloatToTop;
    private static ImageView imgTodayDeploy;
    private static MyGridView gridTodayDeploy;
    private static TextView tvTodayChoseType, tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    private static View viewPopClose, viewCutLine;
    private static Animation deployAnimation, popAnimation, popDismissAnimation;

    /**
     * 0 while the category popup is closed and 1 while it is open. The deploy button's click
     * handler reads it to choose between opening and closing.
     */
    private static int popState;

    /**
     * Notified with true from onVisible and with false from onInvisible, only when a listener has
     * been set.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visibility);
    }

    private IndexHomeFragment.VisibilityListener visibilityListener;

    /**
     * These static accessors return null before createView runs and after onDestroyView.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatToTop() {
        return linearFloatToTop;
    }

    /**
     * Static, so the static refresh methods use the presenter of the last fragment whose
     * initPresenter ran. Calling them before that, or once its view is gone, throws
     * NullPointerException.
     */
    private static IndexHomePresenter presenter;
    /**
     * Set while a push-selected category has just been applied, and cleared in onDestroyView().
     */
    public static boolean pushed = false;

    public static void refreshPresenterHeader() {
        presenter.refreshHeader();
    }

    /**
     * Repeats the presenter sequence from initViews, but without initFloatAd, so the header and
     * tabs are rebuilt from freshly initialised data.
     */
    public static void refreshPresenterData() {
        presenter.initData();
        presenter.refreshHeader();
        presenter.refreshHeader();
        presenter.loadTabs();
    }

    /**
     * Applies a category selected from a push. It runs only when the popup layout exists and
     * IndexActivity.fromPush is set, and it leaves pushed recording whether that was true.
     */
    public static void selectPushedClassify() {
        pushed = layoutTodayPop != null && IndexActivity.fromPush;
        if (pushed) {
            toggleTodayPop(false);
            List<Today_Classify> todayClassifyList = IndexHomePresenter.todayClassifyList;
            // Each cid is turned into a String so it can be compared with the stored String cid.
            LogUtil.log("push-todayClassifyList-->" + todayClassifyList.size());
            // Stays 0 when the list is empty or no cid matches, so the first page is shown.
            int currentTabPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String cid = PushCidStore.getCid();
                // Every match overwrites currentTabPage, so the last match wins. For example, with
                // cids 5, 7, 9 and a stored "7", the loop selects page 1.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    String classifyCid = "" + todayClassifyList.get(i).getCid();
                    if (classifyCid.equals(cid)) {
                        currentTabPage = i;
                    }
                }
            }
            LogUtil.log("push-currentPage-->" + currentTabPage);
            // Clearing the flag makes a repeat call skip everything until the activity sets it
            // again.
            IndexActivity.fromPush = false;
            viewPager.setCurrentItem(currentTabPage, true);
        }
    }

    /*选择菜单*/
    private void selectPage(int page) {
        // Closes the popup first so the page change isn't hidden behind it. Closing does nothing
        // if the popup is already hidden.
        toggleTodayPop(false);
        viewPager.setCurrentItem(page, true);
    }

    // Consumes every key except back, which is consumed only while the popup is shown
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // layoutTodayPop is dereferenced without a check, so this needs createView to have
            // run.
            if (layoutTodayPop.isShown()) {
                toggleTodayPop(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * The presenter fills the grid before the listener is attached. Grid position n selects
     * ViewPager page n, so the grid order must match the tab order.
     */
    private void setupGridClick() {
        presenter.setupClassifyGrid();
        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                // Hides the float button after a grid pick, as opening the popup also does.
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    //进入搜索界面
    private void onSearchClick() {
        i.a(activity, "linear_click_index_to_search", "index_to_search");
        // Search, history and grid picks all close the popup before leaving the page.
        toggleTodayPop(false);
        presenter.toSearch();
    }

    /*进入浏览记录界面*/
    private void onFootClick() {
        i.a(activity, "linear_click_index_to_foot", "index_to_foot");
        toggleTodayPop(false);
        // The Intent is built from the fragment's context but started on the host activity.
        Intent intent = new Intent(getContext(), BrowseGoodsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 获得Fragment
     *
     * @param tag 标识
     * @return Fragment实例
     */
    public static IndexHomeFragment newInstance(String tag) {
        // The tag is stored in the arguments under the key "tag" so it survives fragment
        // re-creation.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //设置今日弹出框
    private static void toggleTodayPop(boolean open) {
        // Opening spins the deploy arrow from 0 to 180 degrees, shows the layout, plays the grid's
        // show animation and sets popState to 1. The deploy click handler assigns deployAnimation
        // before its first open, so the reset() call here has an object.
        if (open) {
            deployAnimation.reset();
            deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(deployAnimation);
            layoutTodayPop.setVisibility(View.VISIBLE);

            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(popAnimation);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            popState = 1;

            relativeFloatBtn.setVisibility(View.GONE);
        } else {
            // Closing only acts while the layout is on screen. This makes repeated close calls,
            // such as from onSearchClick or selectPage, cost nothing when the popup is already
            // hidden.
            if (layoutTodayPop.isShown()) {
                deployAnimation.reset();
                deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(deployAnimation);

                popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeploy.startAnimation(popAnimation);
                popDismissAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);

                // The layout is hidden only when the grid's dismiss animation ends, so the grid
                // stays visible while it animates out. The choose-type label disappears as soon as
                // that animation starts.
                popAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Set right away rather than in onAnimationEnd, so a deploy click during the
                // dismiss animation counts as opening again.
                popState = 0;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void initPresenter() {
        // Replaces the shared static presenter with one bound to this instance. Later static
        // refresh calls therefore reach this fragment.
        presenter = new IndexHomePresenter(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        i.b(getClass().getSimpleName() + "_首页");
        PageTracker.trackPage(getContext(), "首页");
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    /**
     * Listeners hear false on every invisible transition, even before the view exists.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // The closing stat call runs only when isViewCreated is set.
        if (isViewCreated) {
            i.d();
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    /**
     * These PageHost getters give the presenter the bound fields. After onDestroyView's unbind
     * they return null.
     */
    @Override
    public MyGridView getGridView() {
        return gridTodayDeploy;
    }

    @Override
    public ImageView getFloatImageView() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root view returned by super, so it must follow that call. The matching
        // unbind is in onDestroyView().
        ButterKnife.bind(this, rootView);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return rootView;
    }

    @Override
    public TextView getSearchDescView() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View getCutLineIndicatorView() {
        return viewCutLineIndicator;
    }

    @Override
    protected void initViews() {
        // The tab layout is inflated with attachToRoot false and then added explicitly, so it goes
        // into the tab frame exactly once.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        tabLayout = tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        // Converts 28 dp to pixels and negates it, giving the custom tab strip a negative scroll
        // offset.
        int scrollOffset = -StatusBarUtil.dpToPx(28.0);
        tabLayout.setScrollOffset(scrollOffset);

        // This uses the presenter and the views stored in createView, so initPresenter and
        // createView must both have run first. The presenter loads data, then the header, then the
        // tabs, then the float ad.
        presenter.initData();
        presenter.refreshHeader();
        presenter.loadTabs();
        presenter.initFloatAd();

        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);

        // popState is static and could still hold 1 from an earlier instance, so a new view always
        // starts closed.
        popState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });

        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });

        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation is only attached here and started inside toggleTodayPop. Assigning
                // it on every click keeps deployAnimation non-null for the reset() calls there.
                deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(deployAnimation);
                // The grid is set up again on every open, so it reflects the presenter's current
                // category list.
                if (popState == 0) {
                    setupGridClick();
                    toggleTodayPop(true);
                } else if (popState == 1) {
                    toggleTodayPop(false);
                    // After closing, the ViewPager is made non-focusable.
                    viewPager.setFocusable(false);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pick label gets R.color.color_goods_detail_name_lab only while page 0 is
                // selected, and color_big_title on any other page.
                if (position == 0) {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_big_title));
                }
            }
        });
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start so page 0's tab is visible, then selects
                // that page.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only these views are looked up here. They go into static fields so static code can reach
        // them, and onDestroyView clears them.
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        viewPager = rootView.findViewById(R.id.viewpager);
        layoutTodayPop = rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public FragmentManager getFragmentManagerCompat() {
        return getChildFragmentManager();
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Resets the stored push cid to "-1" and clears pushed. A later push selection then
        // compares against "-1" instead of this page's old cid.
        PushCidStore.setCid("-1");
        pushed = false;
        // the page's views and presenter are its own: none outlives it in a static field
        presenter = null;
        viewPager = null;
        relativeFloatBtn = null;
        layoutTodayPop = linearFloatBtnNum = linearTitleTodayNew = linearFloatToTop = null;
        imgTodayDeploy = null;
        gridTodayDeploy = null;
        tvTodayChoseType = tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        viewPopClose = viewCutLine = null;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public void onClick(View view) {
        // Dispatches only the two title-bar ids this fragment registered with itself. Any other id
        // is ignored.
        switch (view.getId()) {
            case R.id.linear_title_search_bac:// 进入搜索
                onSearchClick();
                break;
            case R.id.linear_title_foot:// 进入浏览记录
                onFootClick();
                break;
            default:
                break;
        }
    }
}
