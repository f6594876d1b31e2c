/*
 * Tests the nine page. showPage hosts IndexNineNewFragment in a plain activity and shows it. tab
 * finds a tab's NineNewListFragment among the child fragments by its "page_index" argument, and
 * tabShows pairs that lookup with a row count so await can wait for a tab both to exist and to
 * load. The navigation row opens one of two gather-list activities, which checkGatherList drives
 * directly through first load, refresh, offline error, reload and paging at the end.
 */
package com.calroto.shoppingguide.page.index.nine;

import static apiserver.ApiServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app709123.R;

import apiserver.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NinePageTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private AppCompatActivity host;

    /** The page as IndexActivity shows it. */
    private IndexNineNewFragment showPage() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IndexNineNewFragment page = IndexNineNewFragment.newInstance("nine");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        return page;
    }

    private static NineNewListFragment tab(IndexNineNewFragment page, int index) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            // Matching on the argument rather than the list position keeps the lookup independent
            // of the order in which fragments were added; every child is assumed to have
            // arguments.
            if (f.getArguments().getInt("page_index") == index) {
                return (NineNewListFragment) f;
            }
        }
        // null until the pager has created that tab, which tabShows treats as not loaded.
        return null;
    }

    private static int rows(RecyclerView list) {
        // -1 for a missing list or adapter keeps await polling, since no expected count is
        // negative.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static boolean tabShows(IndexNineNewFragment page, int index, int rows) {
        return tab(page, index) != null && rows(tab(page, index).recyclerGoodsList) == rows;
    }

    @Test
    public void pageShowsItsNavigationAndATabPerServerTabWithItsGoods() throws Exception {
        IndexNineNewFragment page = showPage();
        // The server gives three tabs, with ten goods on tab 0, four on tab 1 once it is selected,
        // and an empty list on tab 2 so its empty view shows.
        await(() -> page.getTabLayout().getTabCount() == 3 && tabShows(page, 0, 10));
        assertEquals("Best sellers", text(page.recyclerNineNewNavigation, 1, R.id.tv_nine_navigation_title));
        assertEquals("Food", page.getTabLayout().getTitleView(1).getText().toString());
        assertEquals("Sun hat", text(tab(page, 0).recyclerGoodsList, 0, R.id.tv_goods_name));

        page.viewpager.setCurrentItem(1);
        await(() -> tabShows(page, 1, 4));
        assertEquals("Snack box", text(tab(page, 1).recyclerGoodsList, 0, R.id.tv_goods_name));

        page.viewpager.setCurrentItem(2);
        await(() -> tab(page, 2).relativeEmptyBase.getVisibility() == View.VISIBLE);
    }

    @Test
    public void tabLoadsItsNextPageAtItsEndAndTheFloatButtonTakesTheTabInSightToTheTop() throws Exception {
        IndexNineNewFragment page = showPage();
        await(() -> tabShows(page, 0, 10));
        page.viewpager.setCurrentItem(1);    // tab 2 binds the shared float button after tab 1
        await(() -> tabShows(page, 1, 4));
        page.viewpager.setCurrentItem(0);

        RecyclerView list = tab(page, 0).recyclerGoodsList;
        // Scrolling tab 0 to its end loads the next page, two more goods, for twelve.
        list.scrollBy(0, 100000);
        await(() -> rows(list) == 12);
        // getFloatBtnLayout is static and shared by the tabs; its tap must scroll tab 0, the one
        // in sight, back to position 0.
        View floatBtn = IndexNineNewFragment.getFloatBtnLayout();
        assertEquals(View.VISIBLE, floatBtn.getVisibility());
        floatBtn.performClick();
        await(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void navigationTapOpensItsGatherListWithItsTitle() throws Exception {
        IndexNineNewFragment page = showPage();
        // Five navigation items load, and only the first two are tapped, each starting a different
        // gather-list activity.
        await(() -> rows(page.recyclerNineNewNavigation) == 5);
        String[][] opened = {{NineGatherGoodsListActivity.class.getName(), "Weekly picks"},
                {NineGatherSnapGoodsListActivity.class.getName(), "Best sellers"}};
        for (int i = 0; i < opened.length; i++) {
            page.recyclerNineNewNavigation.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(opened[i][0], intent.getComponent().getClassName());
            // Builds each started intent into its activity to prove the title extra reaches
            // tv_goods_list_title.
            Activity list = Robolectric.buildActivity(Class.forName(opened[i][0]).asSubclass(Activity.class), intent)
                    .setup().get();
            assertEquals(opened[i][1], ((TextView) list.findViewById(R.id.tv_goods_list_title)).getText().toString());
        }
    }

    @Test
    public void failedPageRequestShowsTheErrorViewAndReloadBringsThePageBack() throws Exception {
        api.offline();
        IndexNineNewFragment page = showPage();
        // The page request fails offline, so the error view shows; reload brings back the three
        // tabs and tab 0's ten goods.
        await(() -> page.linearErrorReload.getVisibility() == View.VISIBLE);
        api.online();
        page.btnErrorReload.performClick();
        await(() -> page.getTabLayout().getTabCount() == 3 && tabShows(page, 0, 10));
        assertEquals(View.GONE, page.linearErrorReload.getVisibility());

        api.offline();
        // A refresh that fails must both show the error view and stop the refresh indicator.
        page.getSwipeToLoadLayout().setRefreshing(true);
        await(() -> page.linearErrorReload.getVisibility() == View.VISIBLE && !page.getSwipeToLoadLayout().isRefreshing());
        api.online();
        page.btnErrorReload.performClick();    // the page again, and the tab in sight reloaded
        await(() -> page.linearErrorReload.getVisibility() == View.GONE && tabShows(page, 0, 10));
    }

    @Test
    public void eachGatherListShowsItsGoodsPagesRefreshesAndShowsTheErrorViewWhenARequestFails() throws Exception {
        // The week list shows ten rows and twelve after paging. The hot list shows six, and paging
        // at its end adds none, so the final count equals the first.
        checkGatherList(NineGatherGoodsListActivity.class, "week", "Cotton T-shirt", 10, 12);
        checkGatherList(NineGatherSnapGoodsListActivity.class, "hot", "Lip balm", 6, 6);    // best sellers first
    }

    private void checkGatherList(Class<? extends Activity> type, String tag, String first, int rows, int all)
            throws Exception {
        // The activity reads its title and tag from "intent_title" and "intent_tag"; the title
        // text checked below proves the first was read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("intent_title", "Gather " + tag).putExtra("intent_tag", tag);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        await(() -> rows(list) == rows);
        assertEquals("Gather " + tag, ((TextView) activity.findViewById(R.id.tv_goods_list_title)).getText().toString());
        assertEquals(first, text(list, 0, R.id.tv_goods_name));

        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
        View error = activity.findViewById(R.id.linear_net_error_reload);
        // An offline refresh shows the error and ends refreshing. Reload restores the same row
        // count, and an online refresh leaves it unchanged.
        api.offline();
        swipe.setRefreshing(true);
        await(() -> error.getVisibility() == View.VISIBLE && !swipe.isRefreshing());
        api.online();
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        await(() -> error.getVisibility() == View.GONE && rows(list) == rows);
        swipe.setRefreshing(true);
        await(() -> !swipe.isRefreshing() && rows(list) == rows);

        // Scrolling far past the end requests the next page; a list with no further page stays at
        // its count.
        list.scrollBy(0, 100000);
        await(() -> rows(list) == all);
    }
}
