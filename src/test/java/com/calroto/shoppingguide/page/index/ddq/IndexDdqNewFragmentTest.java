/*
 * Tests the rush-buy page IndexDdqNewFragment, hosted the way IndexActivity hosts it, against the
 * test API server. A row of round tabs (the rec indicator) drives a pager of
 * IndexDdqNewListFragment children, and each child loads the goods of its own round. The tests
 * cover the first round's goods, selecting a tab, an empty round, pull to refresh, and the error
 * views of both the rounds request and a round's list. They also cover the float button and
 * appBarOffset, static members shared by all rounds, which follow whichever round is shown.
 * shown() picks the child whose user-visible hint is set.
 */
package com.calroto.shoppingguide.page.index.ddq;

import static apiserver.ApiServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app709123.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServerRule;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /** The page as IndexActivity shows it: added to the activity, then made visible. */
    private static IndexDdqNewFragment host() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        IndexDdqNewFragment page = IndexDdqNewFragment.newInstance("ddq");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The rounds request waits for the page to become visible, so the hint is set after the
        // commit.
        page.setUserVisibleHint(true);
        return page;
    }

    /** The round list the pager shows. */
    private static IndexDdqNewListFragment shown(IndexDdqNewFragment page) {
        for (Fragment fragment : page.getChildFragmentManager().getFragments()) {
            // Returns the first child fragment with the visible hint, or null before the pager has
            // created any.
            if (fragment.getUserVisibleHint()) {
                return (IndexDdqNewListFragment) fragment;
            }
        }
        return null;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // An id of 0 means each child is itself the TextView, as the round tabs are; otherwise
            // the TextView is looked up inside each row.
            texts.add(((TextView) (id == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(id))).getText().toString());
        }
        return texts;
    }

    private static List<String> goodsShown(IndexDdqNewFragment page) {
        return texts(shown(page).getRecyclerGoodsList(), R.id.tv_goods_name);
    }

    @Test
    public void showsATabPerRoundAndTheFirstRoundsGoods() throws Exception {
        IndexDdqNewFragment page = host();
        await(() -> shown(page) != null && !goodsShown(page).isEmpty());
        assertEquals(Arrays.asList("08:00", "10:00", "15:00", "20:00"), texts(page.getRecIndicator(), 0));
        // Only the first three rows are compared, because how many rows get laid out depends on
        // the view's height.
        assertEquals(Arrays.asList("Rain jacket", "Bath towel", "Umbrella"), goodsShown(page).subList(0, 3));
        assertEquals(View.GONE, page.getLinearLoading().getVisibility());
    }

    @Test
    public void selectingATabShowsThatRoundsGoodsOrTheEmptyView() throws Exception {
        IndexDdqNewFragment page = host();
        await(() -> page.getRecIndicator().getChildCount() == 4);
        page.getRecIndicator().getChildAt(1).performClick();
        await(() -> !goodsShown(page).isEmpty());
        assertEquals(Arrays.asList("Hand cream", "Cotton T-shirt", "Sneakers"), goodsShown(page).subList(0, 3));
        assertEquals(1, page.getViewpager().getCurrentItem());
        // Only the clicked tab is selected, and the pager moved to the same index.
        assertEquals(Arrays.asList(false, true, false, false), selected(page.getRecIndicator()));

        page.getRecIndicator().getChildAt(3).performClick();
        // Waiting on the round id "4" makes sure the shown list belongs to the clicked round
        // before its empty view is checked.
        await(() -> shown(page).getRoundBean().getId().equals("4")
                && shown(page).getEmptyBaseLayout().getVisibility() == View.VISIBLE);
        assertEquals(0, shown(page).getRecyclerGoodsList().getChildCount());
    }

    private static List<Boolean> selected(RecyclerView tabs) {
        List<Boolean> selected = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            selected.add(tabs.getChildAt(i).isSelected());
        }
        return selected;
    }

    @Test
    public void pullRefreshReloadsAndAFailedLoadShowsTheErrorViewWhoseButtonReloads() throws Exception {
        IndexDdqNewFragment page = host();
        await(() -> shown(page) != null && !goodsShown(page).isEmpty());
        IndexDdqNewListFragment list = shown(page);

        api.offline();
        // Starting a refresh while offline must end with the error view showing and the spinner
        // stopped.
        list.getSwipeLayout().setRefreshing(true);
        await(() -> list.getLinearErrorReload().getVisibility() == View.VISIBLE);
        assertEquals(false, list.getSwipeLayout().isRefreshing());

        api.online();
        // The reload runs on the same list fragment, so its error and loading views both end GONE
        // and the first round's goods come back.
        list.getBtnErrorReload().performClick();
        await(() -> list.getLinearErrorReload().getVisibility() == View.GONE
                && list.getLinearLoading().getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Rain jacket", "Bath towel", "Umbrella"), goodsShown(page).subList(0, 3));
    }

    @Test
    public void aFailedRoundsRequestShowsTheErrorViewWhoseButtonReloads() throws Exception {
        api.offline();
        IndexDdqNewFragment page = host();
        await(() -> page.getLinearErrorReload().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.getLinearLoading().getVisibility());
        // The pager gets no adapter until the rounds arrive, so no list fragments exist yet.
        assertEquals(null, page.getViewpager().getAdapter());

        api.online();
        page.getBtnErrorReload().performClick();
        await(() -> shown(page) != null && !goodsShown(page).isEmpty());
        assertEquals(View.GONE, page.getLinearErrorReload().getVisibility());
        assertEquals(4, page.getRecIndicator().getChildCount());
    }

    @Test
    public void theSharedFloatButtonFollowsTheShownRoundAndTakesItBackToTop() throws Exception {
        IndexDdqNewFragment page = host();
        await(() -> shown(page) != null && !goodsShown(page).isEmpty());
        RecyclerView first = shown(page).getRecyclerGoodsList();
        View floatBtn = IndexDdqNewFragment.getRelativeFloatBtn();
        // Scrolling the first round down to position 8 makes the shared float button appear.
        first.scrollToPosition(8);
        await(() -> floatBtn.getVisibility() == View.VISIBLE);

        page.getViewpager().setCurrentItem(1);
        await(() -> !goodsShown(page).isEmpty());
        // Round 1 is at its top, so the button hides; the button follows the shown list, not the
        // list that was scrolled last.
        assertEquals(View.GONE, floatBtn.getVisibility());

        page.getViewpager().setCurrentItem(0);
        await(() -> floatBtn.getVisibility() == View.VISIBLE);
        // Collapsing the app bar without animation makes appBarOffset negative, and the button's
        // click is expected to bring it back to 0.
        IndexDdqNewFragment.getAppBarLayout().setExpanded(false, false);
        await(() -> IndexDdqNewFragment.appBarOffset < 0);
        floatBtn.performClick();
        // Idling for a virtual second lets the scroll to the top and the app bar expansion run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> first.getChildAdapterPosition(first.getChildAt(0)) == 0);
        assertEquals(View.GONE, floatBtn.getVisibility());
        assertEquals(0, IndexDdqNewFragment.appBarOffset);
    }
}
