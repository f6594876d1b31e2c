package com.calroto.shoppingguide.page.rank;

import static apiserver.ApiServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calroto.shoppingguide.page.detail.GoodsDetailActivity;
import com.calroto.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calroto.shoppingguide.util.intent.IntentHelper;
import com.dataoke.shoppingguide.app709123.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import apiserver.ApiServerRule;

/** The ranking, opened by its jump link against the server stand-in (data.json: rank). A tall screen lays out every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SnapUpActivityTest {

    /**
     * JUnit wraps each test in this rule, and the tests call its offline() and online() to choose
     * which requests fail.
     */
    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Opens the link from a plain activity, then builds SnapUpActivity from the intent Robolectric
     * recorded, so the screen gets whatever the link put in that intent. It waits for no load,
     * which lets the offline test see the first failure.
     */
    private static SnapUpActivity launch() {
        Activity from = Robolectric.setupActivity(Activity.class);
        IntentHelper.openUrl(from, "sg://rank");
        return Robolectric.buildActivity(SnapUpActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Waits for the three category tabs and checks the first tab's title, so a test that opens the
     * screen this way starts with its categories loaded.
     */
    private SnapUpActivity open() throws Exception {
        SnapUpActivity rank = launch();
        CustomTabLayout tabs = rank.findViewById(R.id.tab_snap_up);
        await(() -> tabs.getTabCount() == 3);
        assertEquals("综合", tabs.getTitleView(0).getText().toString());
        return rank;
    }

    private static View page(SnapUpActivity rank, int index) {
        // Gives null while the pager has not made the page for this index, so count and shown can
        // be polled as soon as a page is selected.
        Fragment page = rank.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_snap_up + ":" + index);
        return page == null ? null : page.getView();
    }

    /** The rows of page index's list that hold the view id (a row, or the top card by its rank-1 block). */
    private static int count(SnapUpActivity rank, int index, int id) {
        // Only the list's current children count, that is, the rows laid out now, and that is why
        // the screen is tall. A child counts when it or a descendant has the id, since
        // findViewById also matches the view itself. For 10 goods the top card holds ranks 1-3 and
        // 7 rows follow, so the rank-1 block counts 1 and the row id counts 7.
        View page = page(rank, index);
        RecyclerView list = page == null ? null : page.findViewById(R.id.swipe_target);
        int n = 0;
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            n += list.getChildAt(i).findViewById(id) != null ? 1 : 0;
        }
        return n;
    }

    private static boolean shown(SnapUpActivity rank, int index, int id) {
        View page = page(rank, index);
        // isShown also needs every ancestor to be visible, so a view inside a hidden layout counts
        // as not shown. A missing page or view gives false instead of throwing.
        return page != null && page.findViewById(id) != null && page.findViewById(id).isShown();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tenGoodsGiveTheTopCardAndSevenRowsAndRowOneOpensTheFourthGoods() throws Exception {
        SnapUpActivity rank = open();
        // Waits for any row, then checks the whole layout: the card at child 0, the rows at
        // children 1 to 7 and the footer TextView at child 8.
        await(() -> count(rank, 0, R.id.linear_snap_up_item_base) > 0);
        assertEquals(1, count(rank, 0, R.id.relative_rank_1_base));
        assertEquals(7, count(rank, 0, R.id.linear_snap_up_item_base));
        RecyclerView list = page(rank, 0).findViewById(R.id.swipe_target);
        // most sold first: the card holds ranks 1-3, row 1 is rank 4
        assertEquals("Phone case", text(list.getChildAt(0).findViewById(R.id.relative_rank_1_base), R.id.tv_snap_up_name));
        View row1 = list.getChildAt(1);
        assertEquals("4", text(row1, R.id.tv_snap_up_rank));
        assertEquals("没有更多宝贝了", ((TextView) list.getChildAt(8)).getText().toString());

        // Row 1 holds rank 4, so its click must open the fourth goods. The detail activity is
        // built from the intent the click recorded, and its name is read through the window's
        // decor view.
        row1.performClick();
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                shadowOf(rank).getNextStartedActivity()).setup().get();
        assertEquals("Backpack", text(detail.getWindow().getDecorView(), R.id.tv_goods_detail_name));
    }

    @Test
    public void threeGoodsGiveOneCardAndNoGoodsTheEmptyView() throws Exception {
        SnapUpActivity rank = open();
        ViewPager pager = rank.findViewById(R.id.pager_snap_up);
        pager.setCurrentItem(1);
        // Category 1 has three goods, which all fit on the top card. The card counts 1, there are
        // no rows, and its rank-3 block must be visible.
        await(() -> count(rank, 1, R.id.relative_rank_1_base) == 1);
        assertEquals(0, count(rank, 1, R.id.linear_snap_up_item_base));
        assertEquals(View.VISIBLE, page(rank, 1).findViewById(R.id.relative_rank_3_base).getVisibility());

        pager.setCurrentItem(2);
        // Category 2 has no goods, so the empty status must be on screen and the list must not.
        await(() -> shown(rank, 2, R.id.tv_load_status_empty));
        assertFalse(shown(rank, 2, R.id.swipe_target));
    }

    @Test
    public void backToTheEmptyCategoryFromTwoTabsAwayShowsTheEmptyViewAgain() throws Exception {
        SnapUpActivity rank = open();
        CustomTabLayout tabs = rank.findViewById(R.id.tab_snap_up);
        // Clicking a tab's title view switches the pager to that category.
        tabs.getTitleView(2).performClick();
        await(() -> shown(rank, 2, R.id.tv_load_status_empty));
        // on 综合 the pager drops the view of the page two tabs away; back on 母婴 it is made again
        tabs.getTitleView(0).performClick();
        tabs.getTitleView(2).performClick();
        // The second await checks the remade view, which must reach the empty status again on its
        // own.
        await(() -> shown(rank, 2, R.id.tv_load_status_empty));
    }

    @Test
    public void aFailedRequestShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        SnapUpActivity rank = open();
        // Category 0 must finish loading while still online, so the failure that follows belongs
        // to category 1's request.
        await(() -> count(rank, 0, R.id.relative_rank_1_base) == 1);
        api.offline();
        ((ViewPager) rank.findViewById(R.id.pager_snap_up)).setCurrentItem(1);
        // The failed load must show the page's error layout in place of the list.
        await(() -> shown(rank, 1, R.id.linear_load_status_error));
        assertFalse(shown(rank, 1, R.id.swipe_target));

        api.online();
        // Pressed back online, the page's retry button must load category 1's card and hide the
        // error layout.
        page(rank, 1).findViewById(R.id.btn_load_status_retry).performClick();
        await(() -> count(rank, 1, R.id.relative_rank_1_base) == 1);
        assertFalse(shown(rank, 1, R.id.linear_load_status_error));
    }

    @Test
    public void failedCategoriesShowTheNetErrorViewAndReloadBringsTheTabs() throws Exception {
        // The screen is offline from the start, so the categories request fails. launch() is used
        // because open() would wait for tabs that never come.
        api.offline();
        SnapUpActivity rank = launch();
        View error = rank.findViewById(R.id.linear_net_error_reload);
        // This net-error view is found on the activity, not in a page.
        await(error::isShown);

        api.online();
        rank.findViewById(R.id.btn_net_error_reload).performClick();
        CustomTabLayout tabs = rank.findViewById(R.id.tab_snap_up);
        await(() -> tabs.getTabCount() == 3);
        assertFalse(error.isShown());
    }

    @Test
    public void theTopCardShowsTheBannerAndCountsDownToTheDeadlineThenTheRankingLoadsAgain() throws Exception {
        SnapUpActivity rank = open();
        // Waits until both the countdown text and the banner's image are set before reading the
        // text.
        await(() -> shown(rank, 0, R.id.tv_snap_up_time_left)
                && ((ImageView) page(rank, 0).findViewById(R.id.img_snap_up_banner)).getDrawable() != null);
        TextView left = page(rank, 0).findViewById(R.id.tv_snap_up_time_left);
        // After the prefix the pattern accepts 00:00:00 up to 01:00:00, so the deadline is at most
        // an hour ahead. The text itself is the failure message, so a failure shows what was
        // there.
        assertTrue(left.getText().toString(), left.getText().toString().matches("距截止 (00:[0-5]\\d:[0-5]\\d|01:00:00)"));

        // the deadline (the end of the hour, by the server's time) passes: without a reload the card
        // would stay at 00:00:00; the list is loaded again and counts down to the next deadline
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        // Passes only once the countdown shows again with a value other than 00:00:00.
        await(() -> shown(rank, 0, R.id.tv_snap_up_time_left)
                && !text(page(rank, 0), R.id.tv_snap_up_time_left).equals("距截止 00:00:00"));
    }
}
