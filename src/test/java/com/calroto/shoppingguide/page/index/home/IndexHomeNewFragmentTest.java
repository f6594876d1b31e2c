/*
 * Exercises the home tab of IndexActivity against the rule's server. The setup builds the
 * activity, finds the home fragment by its "index_home" tag and waits for its eight tabs. page()
 * moves the static view pager and fetches that page's fragment from the child fragment manager, so
 * each test can reach a tab's own list, error view or web view. Static state in IndexHomePresenter
 * and IndexActivity outlives an activity. For that reason the setup resets it before every build,
 * and tests that change server data destroy the controller and run the setup again.
 */
package com.calroto.shoppingguide.page.index.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calroto.shoppingguide.model.IntentGoodsDetailBean;
import com.calroto.shoppingguide.page.detail.GoodsDetailActivity;
import com.calroto.shoppingguide.page.index.aindex.IndexActivity;
import com.calroto.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.calroto.shoppingguide.page.personal.login.UserLoginActivity;
import com.calroto.shoppingguide.page.personal.msg.MessageActivity;
import com.calroto.shoppingguide.page.point.SignInActivity;
import com.calroto.shoppingguide.ui.widget.MyGridView;
import com.calroto.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calroto.shoppingguide.util.common.LoginChecker;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.google.gson.Gson;

import apiserver.ApiServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeNewFragmentTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private IndexHomeNewFragment home;

    @Before
    public void startWithTheHomeTabs() throws Exception {
        // todayClassifyList and fromPush are static and would otherwise bring an earlier test's
        // categories or push into this one.
        IndexHomePresenter.todayClassifyList = new ArrayList<>();
        IndexActivity.fromPush = false;
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        home = (IndexHomeNewFragment) activity.getSupportFragmentManager().findFragmentByTag("index_home");
        ApiServerRule.await(() -> home.getTabLayout().getTabCount() == 8);
    }

    private View page(int index) throws Exception {
        // Selecting without a smooth scroll and then idling the main looper lets the pager create
        // and attach the page. The tag is the one FragmentPagerAdapter gives its pages,
        // "android:switcher:" plus the pager id and the position.
        IndexHomeNewFragment.viewPager.setCurrentItem(index, false);
        shadowOf(getMainLooper()).idle();
        Fragment page = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
        return page.getView();
    }

    private static String name(RecyclerView list, int position) {
        // Returns null for a row that is not bound yet, so await keeps polling instead of
        // throwing.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.tv_goods_name)).getText().toString();
    }

    private String started() {
        // Reads and removes the next started intent, so two calls in a row see two different
        // starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theHomePageShowsOneTabPerServerTabThePickListPageByPageAndTheFloatingAd() throws Exception {
        CustomTabLayout tabs = home.getTabLayout();
        assertEquals("精选", tabs.getTitleView(0).getText().toString());
        assertEquals("服饰", tabs.getTitleView(2).getText().toString());
        assertEquals("攻略", tabs.getTitleView(7).getText().toString());
        assertEquals("Wool socks", home.getSearchRecommendText().getText().toString());

        // Tab 0 is the pick list: its first page holds ten goods, and scrolling to the last row
        // requests the second page, giving twenty.
        View page = page(0);
        RecyclerView pick = page.findViewById(R.id.swipe_target);
        ApiServerRule.await(() -> "Phone case".equals(name(pick, 0)) && "Rice cooker".equals(name(pick, 1)));
        assertEquals(10, pick.getAdapter().getItemCount());
        pick.scrollToPosition(9);
        ApiServerRule.await(() -> pick.getAdapter().getItemCount() == 20);
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        // Forcing a refresh and waiting for it to end checks that the refresh request completes
        // and resets the indicator.
        swipe.setRefreshing(true);
        ApiServerRule.await(() -> !swipe.isRefreshing());

        // The floating ad shows only once its image is loaded. Tapping it opens goods detail with
        // id 1006, and the close button hides it.
        ApiServerRule.await(() -> home.getFloatBaseLayout().getVisibility() == View.VISIBLE
                && home.getFloatContentImage().getDrawable() != null);
        home.getFloatContentImage().performClick();
        assertEquals("1006", ((IntentGoodsDetailBean) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra(GoodsDetailActivity.EXTRA_GOODS)).getId());
        home.getFloatCloseLayout().performClick();
        assertEquals(View.GONE, home.getFloatBaseLayout().getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void theFloatButtonShowsOnlyPastThePickListsFirstScreenAndItsTapKeepsItHiddenAtTheTop() throws Exception {
        RecyclerView pick = page(0).findViewById(R.id.swipe_target);
        ApiServerRule.await(() -> "Phone case".equals(name(pick, 0)) && pick.getChildCount() > 4);
        View floatBtn = activity.findViewById(R.id.relative_float_btn);
        assertEquals(View.GONE, floatBtn.getVisibility());
        pick.scrollBy(0, 100000);    // to the end, where the second page loads; then to its end
        ApiServerRule.await(() -> pick.getAdapter().getItemCount() == 20);
        // The second scroll reaches the end of the twenty rows, past the first screen, where the
        // button shows. Tapping it returns the list to the top and hides it again.
        pick.scrollBy(0, 100000);
        ApiServerRule.await(() -> floatBtn.getVisibility() == View.VISIBLE);
        floatBtn.performClick();
        ApiServerRule.await(() -> "Phone case".equals(name(pick, 0)));
        assertEquals(View.GONE, floatBtn.getVisibility());
    }

    @Test
    public void aPickPageWhoseFirstLoadFailsShowsItsErrorViewWhoseButtonLoadsTheGoods() throws Exception {
        // The running activity is destroyed first so its requests do not overlap the new one. drop
        // makes "home/pick" fail, and the Runnable it returns restores that route.
        controller.pause().stop().destroy();
        Runnable putBack = api.drop("home/pick");
        startWithTheHomeTabs();    // home/index answers, home/pick fails
        View page = page(0);
        View error = page.findViewById(R.id.linear_net_error_reload);
        ApiServerRule.await(() -> error.getVisibility() == View.VISIBLE);
        // The route is restored before the reload tap, so the retry gets goods and the error view
        // must hide.
        putBack.run();
        page.findViewById(R.id.btn_net_error_reload).performClick();
        RecyclerView pick = page.findViewById(R.id.swipe_target);
        ApiServerRule.await(() -> "Phone case".equals(name(pick, 0)));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aSecondPickTabShowsTheGoodsWhenTheFirstPickTabsViewGoes() throws Exception {
        controller.pause().stop().destroy();
        // Giving tab 3 type 1 in the server data before the rebuild turns it into a pick tab like
        // tab 0.
        api.data().getAsJsonObject("home").getAsJsonArray("tabs").get(3).getAsJsonObject().addProperty("type", 1);
        startWithTheHomeTabs();
        RecyclerView pick = page(3).findViewById(R.id.swipe_target);    // the first pick tab's view goes
        ApiServerRule.await(() -> "Phone case".equals(name(pick, 0)));
    }

    @Test
    public void theCategoryPopupsItemSelectsThatPageAndBackClosesThePopupFirst() {
        // The pick-open tap shows the popup. Back is consumed to close it instead of finishing the
        // activity, and idling for a second lets the delayed hide run before GONE is checked.
        View popup = activity.findViewById(R.id.index_home_category_pop_base);
        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, popup.getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        MyGridView grid = home.getCategoryGrid();
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("户外", grid.getAdapter().getItem(3));
        // Item 3 selects pager page 3 and marks that tab title selected; the popup hides after the
        // same delay.
        grid.performItemClick(null, 3, 3);
        assertEquals(3, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertTrue(home.getTabLayout().getTitleView(3).isSelected());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void aCategoryTabShowsItsGoodsInTheOrderChosen() throws Exception {
        // Page 1 is a category tab with five goods. The order view's second and third children
        // each load the goods again in another order, which changes the first two rows.
        View page = page(1);
        RecyclerView list = page.findViewById(R.id.swipe_target);
        ApiServerRule.await(() -> "Wool socks".equals(name(list, 0)));
        assertEquals(5, list.getAdapter().getItemCount());
        ViewGroup order = page.findViewById(R.id.order_view_today_category);
        order.getChildAt(1).performClick();
        ApiServerRule.await(() -> "Dried mango".equals(name(list, 0)) && "Sun hat".equals(name(list, 1)));
        order.getChildAt(2).performClick();
        ApiServerRule.await(() -> "Sun hat".equals(name(list, 0)) && "Water bottle".equals(name(list, 1)));
    }

    @Test
    public void aCategoryTabThatFailsToLoadShowsTheErrorViewWhoseButtonLoadsAgain() throws Exception {
        // Offline from page 4's first request, so its error view shows; after going online the
        // reload button loads the goods.
        api.offline();
        View page = page(4);
        ApiServerRule.await(() -> page.findViewById(R.id.linear_net_error_reload).getVisibility() == View.VISIBLE);
        api.online();
        page.findViewById(R.id.btn_net_error_reload).performClick();
        RecyclerView list = page.findViewById(R.id.swipe_target);
        ApiServerRule.await(() -> "Canvas shoes".equals(name(list, 0)));
        assertEquals(View.GONE, page.findViewById(R.id.linear_net_error_reload).getVisibility());
    }

    @Test
    public void theWebColumnLoadsItsUrlAndOfflineShowsTheErrorViewInstead() throws Exception {
        // Page 7 is a web column. Offline it shows the error view, hides loading and loads no URL;
        // after reload it loads a URL built on the server's base address.
        api.offline();
        View page = page(7);
        WebView web = page.findViewById(R.id.swipe_target);
        ApiServerRule.await(() -> page.findViewById(R.id.linear_net_error_reload).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.linear_loading).getVisibility());
        assertEquals(null, shadowOf(web).getLastLoadedUrl());
        api.online();
        page.findViewById(R.id.btn_net_error_reload).performClick();
        ApiServerRule.await(() -> (api.server().url() + "img/goods8.png").equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(View.GONE, page.findViewById(R.id.linear_net_error_reload).getVisibility());
    }

    @Test
    public void signInAndMessagesOpenTheLoginWhileLoggedOutAndFollowTheUsersState() throws Exception {
        // Logged out, both the sign-in entry and the message entry start the login screen, and the
        // unread dot stays hidden.
        activity.findViewById(R.id.relative_index_home_sign_base).performClick();
        assertEquals(UserLoginActivity.class.getName(), started());
        activity.findViewById(R.id.linear_index_home_msg_base).performClick();
        assertEquals(UserLoginActivity.class.getName(), started());
        assertEquals(View.GONE, home.getMsgPointView().getVisibility());

        // LoginChecker.login marks user 10001 logged in. Showing the home tab again reloads the
        // user state: the dot and the not-signed reminder show, and the same entries open
        // SignInActivity and MessageActivity.
        LoginChecker.login(activity, "10001");
        home.setUserVisibleHint(true);
        ApiServerRule.await(() -> home.getMsgPointView().getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.getNotSignLayout().getVisibility());
        activity.findViewById(R.id.relative_index_home_sign_base).performClick();
        assertEquals(SignInActivity.class.getName(), started());
        activity.findViewById(R.id.linear_index_home_msg_base).performClick();
        assertEquals(MessageActivity.class.getName(), started());
    }

    @Test
    public void aPushOfType13SelectsTheFirstTabWhichOpensItsLinkAndType6OpensItsLinkDirectly() throws Exception {
        // Leaving the pager on page 5 shows which pushes move it. Type 13 sets fromPush, returns
        // to tab 0 and opens goods 1001 from its link; type 6 leaves page 5 and opens goods 1002
        // directly.
        page(5);
        controller.newIntent(push("{type:13,url:'sg://goods?id=1001'}"));
        assertTrue(IndexActivity.fromPush);
        assertEquals(0, IndexHomeNewFragment.viewPager.getCurrentItem());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("1001", ((IntentGoodsDetailBean) detail.getSerializableExtra(GoodsDetailActivity.EXTRA_GOODS)).getId());

        page(5);
        controller.newIntent(push("{type:6,url:'sg://goods?id=1002'}"));
        assertEquals(5, IndexHomeNewFragment.viewPager.getCurrentItem());
        detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("1002", ((IntentGoodsDetailBean) detail.getSerializableExtra(GoodsDetailActivity.EXTRA_GOODS)).getId());
    }

    /**
     * Builds the intent IndexActivity receives from a push: "INTENT_FROM_TYPE" set to "push" and
     * an IntentDataBean that Gson parses from the single-quoted JSON used here.
     */
    private static Intent push(String bean) {
        return new Intent().putExtra("INTENT_FROM_TYPE", "push")
                .putExtra("intentBean", new Gson().fromJson(bean, IntentDataBean.class));
    }
}
