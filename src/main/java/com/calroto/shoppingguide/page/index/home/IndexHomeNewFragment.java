/*
 * Runs the home page: a top bar with search, sign-in and message entries, a tab strip over a view
 * pager of child pages, a pop-up category grid, a floating button and a floating ad. createView
 * inflates the layout and stores many views in static fields. onCreateView binds the annotated
 * fields through ButterKnife and sets the float margin. initViews wires the listeners and asks the
 * IndexHomePresenter, created in initPresenter, to load data, tabs, top views and the float view.
 * The presenter reads views back through the IndexHomeView getters, and other classes reach the
 * statics through the static getters; onDestroyView unbinds and nulls the statics.
 */
package com.calroto.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.common.statistics.PageStatistics;
import com.calroto.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.calroto.shoppingguide.page.personal.login.UserLoginActivity;
import com.calroto.shoppingguide.page.personal.msg.MessageActivity;
import com.calroto.shoppingguide.page.point.SignInActivity;
import com.calroto.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.calroto.shoppingguide.ui.widget.HackyViewPager;
import com.calroto.shoppingguide.ui.widget.MyGridView;
import com.calroto.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calroto.shoppingguide.util.common.LoginChecker;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.calroto.shoppingguide.util.common.StatusBarUtil;
import com.calroto.shoppingguide.util.net.NetSettingHelper;
import com.calroto.shoppingguide.util.stat.PageTracker;
import com.calroto.shoppingguide.util.track.event.core.EventParams;
import com.calroto.shoppingguide.util.track.event.core.EventTracker;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 首页
 *
 */

public class IndexHomeNewFragment extends BaseChildFragment implements IndexHomeView, View.OnClickListener {

    // 首页 ：view
    private static ImageView categoryPickPic;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    /**
     * Static so that other classes and static methods such as setCategoryOpen can reach it. It is
     * set in createView and cleared in onDestroyView, so it is null outside that span.
     */
    public static HackyViewPager viewPager;
    private CustomTabLayout tabLayout;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    public static LinearLayout pickFixationBase2;
    public static LinearLayout pickFixationBase3;
    public static LinearLayout pickFixationBase4;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    /**
     * Hidden (GONE) while the category pop-up is open and made VISIBLE again when a showing pop-up
     * closes.
     */
    static LinearLayout floatViewIndexAd;
    private static IndexHomePresenter presenter;

    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;

    private static LinearLayout categoryPickRemind;// 分类筛选提示
    private static Animation animation;
    private static int categoryState; // 分类状态:0-未开启，1-已开启
    private static LinearLayout categoryPopBase; // 分类弹出窗：底
    private static MyGridView categoryGrid;   // 分类筛选：九宫格
    private static View categoryPopClose;    // 分类：关闭按钮
    public static LinearLayout linearFloatBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    /**
     * These are the parts of the floating button, found in createView and handed out through the
     * static getters. floatBtn is made INVISIBLE when the category pop-up opens and when a grid
     * item is picked.
     */
    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;
    private static LinearLayout floatBtnNum;
    private static LinearLayout floatBtnToTop;
    private static RelativeLayout floatBtn;

    /**
     * allBacNor1 pairs with pickFixationBase3, and allBacNor2 pairs with pickFixationBase4. Each
     * pair is shown, hidden and faded together by setPickFixationAlpha and
     * setPickFixationAltAlpha.
     */
    public static View allBacBanner;
    public static View allBacNor;
    public static View allBacNor1;
    public static View allBacNor2;
    private static View lineSnapTop;
    private static View lineSnapBottom;
    private LinearLayout topBase;
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;

    private static LinearLayout strategyBase;

    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;  // 分类 弹出

    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;

    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend; // 首页搜索文案

    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;

    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;

    /**
     * Receives true from onVisible and false from onInvisible when it is non-null.
     */
    private VisibilityListener visibilityListener;

    /**
     * Reset to false in onDestroyView.
     */
    public static boolean initialized = false;
    /**
     * setCategoryOpen sets this on every call, even when it closes a pop-up that was not showing;
     * categoryState, by contrast, changes only when a pop-up is actually shown or hidden.
     */
    public static boolean categoryOpen = false;// 分类选择器是否开启

    /**
     * Receives true when the fragment becomes visible and false when it becomes invisible.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean state);
    }


    // Closes the category popup on back; keys other than back are reported as handled
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // If back is pressed while the pop-up is on screen, it is closed and true is returned, so
        // the host does not act on the key. If back is pressed while the pop-up is hidden, false
        // is returned and the host handles it. isShown is true only when categoryPopBase and all
        // its ancestors are visible, so a pop-up inside a hidden parent counts as closed.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                setCategoryOpen(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Closes the category pop-up first, then scrolls smoothly to position, which is used directly
     * as the pager index.
     */
    private void selectPage(int position) {
        setCategoryOpen(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Asks the presenter to fill the grid and replaces the grid's item listener each time the
     * pop-up opens. A tapped item's grid position goes straight to selectPage, so the grid must
     * list categories in pager order: tapping item 3 shows page 3. The floating button is then
     * made invisible.
     */
    private void showCategoryPopup() {
        presenter.loadCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                floatBtn.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * Closes the pop-up, then leaves the move to search to the presenter.
     */
    private void openSearch() {
        setCategoryOpen(false);
        presenter.toSearch();
    }

    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    /**
     * Records a click event with empty event and page names and builds an event route from the
     * same values. If the user is logged in, it opens MessageActivity with that route inside an
     * IntentDataBean under the extra key intentBean. Otherwise it opens the login screen, and the
     * route is not passed.
     */
    private void openMessage() {
        setCategoryOpen(false);

        EventParams eventParams = new EventParams();
        eventParams.setEventType("click");
        eventParams.setEventName("");
        eventParams.setPageName("");
        eventParams.setPageType("normal");
        EventTracker.onEvent(getActivity().getApplicationContext(), eventParams.getEventType(), eventParams.getEventName(),
                eventParams.getPageName(), eventParams.getPageType(), eventParams.getEventProperties());

        String eventRoute = EventTracker.buildEventRoute(false,
                eventParams.getPageName(), eventParams.getEventName());
        if (LoginChecker.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            IntentDataBean intentBean = new IntentDataBean();

            intentBean.setEventRoute(eventRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentBean);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Records the same click event as openMessage. If the user is logged in, it opens
     * SignInActivity with no extras; otherwise it opens the login screen.
     */
    private void openSignIn() {
        setCategoryOpen(false);
        EventParams eventParams = new EventParams();
        eventParams.setEventType("click");
        eventParams.setEventName("");
        eventParams.setPageName("");
        eventParams.setPageType("normal");
        EventTracker.onEvent(getActivity().getApplicationContext(), eventParams.getEventType(), eventParams.getEventName(),
                eventParams.getPageName(), eventParams.getPageType(), eventParams.getEventProperties());

        EventTracker.buildEventRoute(false,
                eventParams.getPageName(), eventParams.getEventName());
        if (LoginChecker.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * These static getters hand other classes the views stored in createView. Each returns null
     * until createView has run, and again after onDestroyView clears the fields.
     */
    public static View getAllBacBanner() {
        return allBacBanner;
    }

    public static View getAllBacNor() {
        return allBacNor;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    public static View getLineSnapTop() {
        return lineSnapTop;
    }

    public static View getLineSnapBottom() {
        return lineSnapBottom;
    }

    public static View getStrategyBaseView() {
        return strategyBase;
    }

    public static LinearLayout getFloatViewIndexAd() {
        return floatViewIndexAd;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatBtnNumCurrent() {
        return floatBtnNumCurrent;
    }

    public static TextView getFloatBtnNumTotal() {
        return floatBtnNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    /**
     * Static entry for reloading through the presenter. initPresenter must have run and
     * onDestroyView must not have run yet, since presenter is null outside that span.
     */
    public static void reloadData() {
        presenter.loadData();
    }

    public static LinearLayout pickFixationBase1;

    /**
     * Shows, hides or fades the allBacNor1 and pickFixationBase3 pair together. Alpha 1 makes both
     * VISIBLE, and alpha 0 makes both GONE so they take no space and get no touches. Any value in
     * between, such as 0.5, keeps the current visibility and only changes opacity, so a pair that
     * is GONE stays invisible. Any exception, such as one from a view that is still null, is
     * swallowed.
     */
    private static void setPickFixationAlpha(float alpha) {
        try {
            if (alpha == 1) {
                allBacNor1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                allBacNor1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            allBacNor1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Stores tag in the fragment's arguments under the key tag; the system keeps arguments when it
     * recreates the fragment.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Follows the same rules as setPickFixationAlpha for the allBacNor2 and pickFixationBase4
     * pair, which goes with the category pop-up: setCategoryOpen shows it at 1 when opening and
     * hides it at 0 when closing.
     */
    private static void setPickFixationAltAlpha(float alpha) {
        try {

            if (alpha == 1) {
                allBacNor2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                allBacNor2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            allBacNor2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }


    /**
     * Opening shows the pop-up and its reminder, plays the show animation on the grid, swaps the
     * icon to the close drawable, sets categoryState to 1, and hides the floating button and the
     * ad. Closing always restores the icon, but the rest runs only if the pop-up is on screen: the
     * alt overlay is hidden, the ad returns and the dismiss animation plays. The reminder is
     * hidden when that animation starts, and the pop-up becomes GONE only when it ends, so the
     * pop-up stays visible while animating.
     */
    private static void setCategoryOpen(boolean isOpen) {
        IndexHomeNewFragment.categoryOpen = isOpen;
        if (isOpen) {
            //更换类目图标
            setPickFixationAltAlpha(1);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            //展开分类布局
            categoryPopBase.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(animation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryState = 1;

            // INVISIBLE keeps the floating button's space in the layout, while GONE on the ad
            // removes the ad from layout.
            floatBtn.setVisibility(View.INVISIBLE);
            floatViewIndexAd.setVisibility(View.GONE);
        } else {
            //更换类目图标
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            if (categoryPopBase.isShown()) {
                setPickFixationAltAlpha(0);
                floatViewIndexAd.setVisibility(View.VISIBLE);

                animation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // Reset only inside the isShown branch, so the toggle in initViews goes back to
                // "open next" only after a visible pop-up was closed.
                categoryState = 0;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from the base class. ButterKnife.bind fills the @Bind fields from
        // it, so those fields can be read only after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        // Gives the floating container a 10 dp right margin. Missing params are replaced by
        // WRAP_CONTENT ones. Existing margin params keep their other margins. Params without
        // margins are wrapped in new MarginLayoutParams, which keep only the old width and height,
        // with the other margins at 0.
        linearFloatBase = view.findViewById(R.id.linear_float_base);

        ViewGroup.LayoutParams lp = linearFloatBase.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ViewGroup.MarginLayoutParams mlp;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.rightMargin = StatusBarUtil.dpToPx(10.0);
        } else {
            mlp = new ViewGroup.MarginLayoutParams(lp);
            mlp.setMargins(0, 0, StatusBarUtil.dpToPx(10.0), 0);
        }
        linearFloatBase.setLayoutParams(mlp);
        return view;
    }

    @Override
    public TextView getSearchRecommendText() {
        return tv_index_home_search_recommend;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Acts only when the intent carries both an INTENT_FROM_TYPE string and an intentBean. That
     * string is only checked for being non-null, and any bean type other than 6 or 13 is ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->"
                + intentFromType);
        if (intentFromType != null && intentBean != null) {
            int type = intentBean.getType();
            if (type == 6) { // push carrying a url
                String url = intentBean.getUrl();
                setCategoryOpen(false);
                presenter.openUrl(url);
            } else if (type == 13) { // push handled by the first tab
                // Jumps to the first page without animation, then forwards the same intent to that
                // page's fragment, so the page that handles the push is the one on screen.
                viewPager.setCurrentItem(0, false);
                presenter.getTabFragment(0).onNewIntent(intent);
            }

        }
    }

    @Override
    public LinearLayout getStrategyLayout() {
        return strategyBase;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    /**
     * The presenter from initPresenter, the ButterKnife fields and the static views from
     * createView must all be set before this runs, because each is used without a null check. The
     * presenter then loads data, tabs, top views and the float view in that order, before the
     * listeners below are attached.
     */
    @Override
    protected void initViews() {
        // Inflating with the frame as parent but attachToRoot false gives the indicator the
        // frame's layout params. addView then attaches it, and the tab layout is looked up inside
        // it.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View indicator = inflater.inflate(R.layout.layout_index_home_indicator_tab,
                frame_index_home_tab_base, false);
        frame_index_home_tab_base.addView(indicator);

        tabLayout = frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        int scrollOffset = -StatusBarUtil.dpToPx(28.0);
        tabLayout.setScrollOffset(scrollOffset);

        presenter.loadData();
        presenter.initTabs();
        presenter.initTopViews();
        presenter.initFloatView();
        // 监听事件
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);

        // Starts in the closed state, with the closed icon and categoryState 0, to match a pop-up
        // that has not been opened.
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        categoryState = 0;
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryOpen(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryOpen(false);
            }
        });
        // categoryState toggles the pop-up. At 0, the grid is loaded and its listener set before
        // opening. At 1, the pop-up closes and the pager is made non-focusable. Any other value
        // does nothing.
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryState == 0) {
                    showCategoryPopup();
                    setCategoryOpen(true);
                } else if (categoryState == 1) {
                    setCategoryOpen(false);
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
                // Page 0 shows the pick-fixation text in white and hides the
                // allBacNor1/pickFixationBase3 pair; every other page uses color_white_70 and
                // shows the pair. For example, swiping from page 0 to page 1 makes the pair
                // VISIBLE at full opacity, and swiping back makes it GONE.
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setPickFixationAlpha(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setPickFixationAlpha(1);
                }
            }
        });

        // Scrolls the tab strip back to its start and goes to page 0, closing the pop-up through
        // selectPage.
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });

        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        setNetErrorListener();
    }

    @Override
    public void initPresenter() {
        // presenter is static, so the newest instance replaces any earlier one, and every static
        // method here, such as reloadData, uses it.
        presenter = new IndexHomePresenter(this);
    }

    public void setNetErrorListener() {

        // Opens the system network settings from the error view.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(getActivity());
            }
        });

    }

    @Override
    public RelativeLayout getSignBaseLayout() {
        return relative_index_home_sign_base;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // The root view is stored in the base-class field rootView. The top bar is padded by the
        // status bar height so its content starts below the status bar.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = rootView.findViewById(R.id.index_home_new_top_base);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);

        allBacBanner = rootView.findViewById(R.id.v_home_all_bac_banner);
        allBacNor = rootView.findViewById(R.id.v_home_all_bac_nor);
        allBacNor1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        allBacNor2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both overlay pairs start GONE at alpha 0 until a page change or the pop-up shows them.
        setPickFixationAlpha(0);
        setPickFixationAltAlpha(0);

        lineSnapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        lineSnapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = rootView.findViewById(R.id.index_home_strategy_base);
        categoryPopBase = rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);

        viewPager = rootView.findViewById(R.id.viewpager);
        categoryPickRemind = rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = rootView.findViewById(R.id.img_index_home_category_pick_pic);
        //滑动底部按钮初始化
        floatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = rootView.findViewById(R.id.relative_float_btn);
        //浮动广告view
        floatViewIndexAd = rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    @Override
    protected void onVisible() {
        // PageTracker gets an empty page name. Presenter errors are swallowed so the listener
        // below is still notified; if onPageVisible throws, refreshState is skipped.
        super.onVisible();
        PageTracker.trackPage(getContext(), "");
        try {
            presenter.onPageVisible();
            presenter.refreshState();
        } catch (Exception ignore) {

        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        // The listener is notified first and the presenter second, the reverse of onVisible. A
        // presenter error here is swallowed.
        super.onInvisible();

        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.onPageInvisible();
        } catch (Exception ignore) {

        }

        if (isViewCreated) {
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }

    }

    @Override
    public SuperDraweeView getFloatContentImage() {
        return imageFloatContent;
    }

    @Override
    public LinearLayout getNotSignLayout() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignLayout() {
        return linear_index_home_sign_base;
    }

    @Override
    public void onDestroyView() {
        // unbind nulls the @Bind fields, the current page is set to -1 and initialized goes back
        // to false. After the statics below are cleared, the static getters return null and
        // reloadData has no presenter.
        super.onDestroyView();
        ButterKnife.unbind(this);
        PageStatistics.setCurrentPage("-1");
        initialized = false;
        // the page's views and presenter are its own: none outlives it in a static field
        presenter = null;
        viewPager = null;
        categoryPickPic = null;
        categoryGrid = null;
        categoryPopClose = null;
        pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = null;
        floatViewIndexAd = categoryPickRemind = categoryPopBase = linearFloatBase = null;
        floatBtnNum = floatBtnToTop = strategyBase = null;
        floatBtnNumCurrent = floatBtnNumTotal = null;
        floatBtn = null;
        allBacBanner = allBacNor = allBacNor1 = allBacNor2 = lineSnapTop = lineSnapBottom = null;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public LinearLayout getFloatBaseLayout() {
        return linearFloatBase;
    }

    /**
     * Dispatches the three top-bar views registered in initViews; any other id falls through with
     * no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_index_home_sign_base:
                openSignIn();
                break;

            case R.id.linear_index_home_search_base:
                openSearch();
                break;
            case R.id.linear_index_home_msg_base:
                openMessage();
                break;
        }
    }
}
