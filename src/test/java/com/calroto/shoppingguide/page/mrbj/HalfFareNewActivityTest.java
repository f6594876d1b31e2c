/*
 * Robolectric tests of the half-price screen, HalfFareNewActivity, with the ApiServerRule field
 * set up around each test. start() builds the activity and returns once its tab layout holds the
 * rounds. The helpers page, list, count and visibility then reach into one round's fragment, found
 * by the tag the pager gives it, to read its goods list and its skeleton, empty and net-error
 * views. Tests drive the screen through the view pager, the pull-to-refresh layout and the reload
 * and float buttons, and use ApiServerRule.await for each asynchronous load before they assert.
 * api.offline() and api.online() are called between steps, so their order in a test decides which
 * request fails.
 */
package com.calroto.shoppingguide.page.mrbj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calroto.shoppingguide.ui.adapter.GoodsListAdapter;
import com.calroto.shoppingguide.util.intent.IntentHelper;
import com.dataoke.shoppingguide.app709123.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import apiserver.ApiServerRule;

@RunWith(RobolectricTestRunner.class)
public class HalfFareNewActivityTest {

    /**
     * JUnit wraps each test in this rule, and the tests call its offline() and online() to choose
     * which requests fail.
     */
    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * setupActivity takes the activity through create, start and resume. The await then holds the
     * test until the rounds have filled the tab layout, because every helper below reads a round's
     * page.
     */
    private HalfFareNewActivity start() throws Exception {
        HalfFareNewActivity activity = Robolectric.setupActivity(HalfFareNewActivity.class);
        ApiServerRule.await(() -> activity.getTabLayout().getTabCount() > 0);
        return activity;
    }

    @Test
    public void aClosedScreenLeavesNoneOfItsViewsInStaticFields() {
        // Runs the whole lifecycle through destroy. Both static getters must then give null, so
        // the float buttons kept in static fields do not outlive the screen.
        Robolectric.buildActivity(HalfFareNewActivity.class).setup().pause().stop().destroy();
        assertNull(HalfFareNewActivity.getFloatBtn());
        assertNull(HalfFareNewActivity.getFloatBtnToTop());
    }

    /** The page of a round; its view once it has been made. */
    private static View page(HalfFareNewActivity activity, int round) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:" + pager id + ":" +
        // position, so this lookup finds a round's page without going through the adapter. The
        // page must already exist, because getView() is called on the result with no null check.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_half_fare + ":" + round).getView();
    }

    private static RecyclerView list(HalfFareNewActivity activity, int round) {
        return page(activity, round).findViewById(R.id.swipe_target);
    }

    private static int count(HalfFareNewActivity activity, int round) {
        // A list whose adapter is not set yet gives -1. This tells a page that has not loaded
        // apart from a loaded round with no goods, which gives 0.
        RecyclerView.Adapter adapter = list(activity, round).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static int visibility(HalfFareNewActivity activity, int round, int id) {
        return page(activity, round).findViewById(id).getVisibility();
    }

    @Test
    public void showsATabPerRoundAndTheFirstRoundsGoods() throws Exception {
        HalfFareNewActivity activity = start();
        // The rounds give four tabs titled by their times, from 08:00 on tab 0 to 20:00 on tab 3.
        assertEquals(4, activity.getTabLayout().getTabCount());
        assertEquals("08:00", activity.getTabLayout().getTitleView(0).getText().toString());
        assertEquals("20:00", activity.getTabLayout().getTitleView(3).getText().toString());

        // Once round 0 holds its 8 goods, the skeleton and the empty view must both be gone, and
        // the row at position 0 must show the first goods' name.
        ApiServerRule.await(() -> count(activity, 0) == 8);
        assertEquals(View.GONE, visibility(activity, 0, R.id.skeleton_root));
        assertEquals(View.GONE, visibility(activity, 0, R.id.relative_empty_base));
        View first = list(activity, 0).getLayoutManager().findViewByPosition(0);
        assertEquals("Sun hat", ((TextView) first.findViewById(R.id.tv_goods_name)).getText().toString());
        // the second round's page is made beside it, but loads only when it is shown
        assertEquals(-1, count(activity, 1));
    }

    @Test
    public void theHalfLinkOpensTheScreen() {
        // Robolectric records the intent the link starts instead of starting it, so the test
        // checks the recorded intent's component.
        Activity from = Robolectric.setupActivity(Activity.class);
        IntentHelper.openUrl(from, "sg://half");
        assertEquals(HalfFareNewActivity.class.getName(),
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshLoadsTheRoundAgain() throws Exception {
        HalfFareNewActivity activity = start();
        ApiServerRule.await(() -> count(activity, 0) == 8);
        ((GoodsListAdapter) list(activity, 0).getAdapter()).setNewData(new ArrayList<>());

        // The list was just emptied, so getting back to 8 items proves that setRefreshing(true)
        // began a new load. The await also needs the refresh indicator to have stopped.
        SwipeToLoadLayout swipe = page(activity, 0).findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        assertTrue(swipe.isRefreshing());
        ApiServerRule.await(() -> count(activity, 0) == 8 && !swipe.isRefreshing());
    }

    @Test
    public void aRoundWithoutGoodsShowsTheEmptyView() throws Exception {
        HalfFareNewActivity activity = start();
        // Tab 3, the 20:00 round, has no goods. The await also waits for the skeleton to go, so
        // the empty view is checked after the load has ended.
        activity.getViewPager().setCurrentItem(3);
        ApiServerRule.await(() -> count(activity, 3) == 0 && visibility(activity, 3, R.id.skeleton_root) == View.GONE);
        assertEquals(View.VISIBLE, visibility(activity, 3, R.id.relative_empty_base));
        assertEquals(View.GONE, visibility(activity, 3, R.id.linear_net_error_reload));
    }

    @Test
    public void aFailedRequestShowsTheNetErrorViewAndItsButtonReloads() throws Exception {
        // the rounds
        api.offline();
        // Built without start(), whose await on tabs would never hold here. With the rounds
        // request failed, the screen must show its error reload layout, hide its loading layout
        // and have no tabs.
        HalfFareNewActivity activity = Robolectric.setupActivity(HalfFareNewActivity.class);
        ApiServerRule.await(() -> activity.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.getLoadingLayout().getVisibility());
        assertEquals(0, activity.getTabLayout().getTabCount());
        api.online();
        // Back online, the reload button must fetch the rounds again. The result must be four
        // tabs, round 0's 8 goods and the error layout hidden.
        activity.getErrorReloadButton().performClick();
        ApiServerRule.await(() -> activity.getTabLayout().getTabCount() == 4 && count(activity, 0) == 8);
        assertEquals(View.GONE, activity.getErrorReloadLayout().getVisibility());

        // a round's goods
        api.offline();
        // Going offline before round 1 is shown makes its goods request fail. The page must then
        // show its own net-error view and drop its skeleton.
        activity.getViewPager().setCurrentItem(1);
        ApiServerRule.await(() -> visibility(activity, 1, R.id.linear_net_error_reload) == View.VISIBLE);
        assertEquals(View.GONE, visibility(activity, 1, R.id.skeleton_root));
        api.online();
        page(activity, 1).findViewById(R.id.btn_net_error_reload).performClick();
        // The page's own reload button loads round 1 again, and its 6 goods with the net-error
        // view hidden show that it worked.
        ApiServerRule.await(() -> count(activity, 1) == 6);
        assertEquals(View.GONE, visibility(activity, 1, R.id.linear_net_error_reload));
    }

    @Test
    public void theFloatButtonFollowsTheRoundOnShow() throws Exception {
        HalfFareNewActivity activity = start();
        ApiServerRule.await(() -> count(activity, 0) == 8);
        // Scrolling round 0 to its last item, position 7 of 8, is what must make the float button
        // appear.
        list(activity, 0).scrollToPosition(7);
        // The button is read once through the static getter, and that same view is checked after
        // each change of round.
        View floatBtn = HalfFareNewActivity.getFloatBtn();
        ApiServerRule.await(() -> floatBtn.getVisibility() == View.VISIBLE);

        // the next round is at its top: no button; back on the first, the button again
        activity.getViewPager().setCurrentItem(1);
        // Waiting for round 1's 6 goods first means the button is checked after that round has
        // loaded at its top.
        ApiServerRule.await(() -> count(activity, 1) == 6);
        assertEquals(View.GONE, floatBtn.getVisibility());
        activity.getViewPager().setCurrentItem(0);
        ApiServerRule.await(() -> floatBtn.getVisibility() == View.VISIBLE);

        // and it takes the first round's list back to its top
        floatBtn.performClick();
        ApiServerRule.await(() ->
                ((LinearLayoutManager) list(activity, 0).getLayoutManager()).findFirstVisibleItemPosition() == 0);
        assertEquals(View.GONE, floatBtn.getVisibility());
    }
}
