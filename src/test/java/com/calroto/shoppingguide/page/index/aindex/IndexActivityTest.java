/*
 * Drives IndexActivity through its six bottom tabs against the test API server. The tests check
 * that each tab shows its own page as the only visible one, that the category page loads lazily,
 * and that static view fields are cleared on destroy. They also check that requests still running
 * when the host is destroyed end without undelivered errors, and that keys go to the shown page
 * first. shownPage enforces the one-visible-page rule on every call, and listAsked treats a child
 * list as having requested its goods once its RecyclerView has an adapter.
 */
package com.calroto.shoppingguide.page.index.aindex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.calroto.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.calroto.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.calroto.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.calroto.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.calroto.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.calroto.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.calroto.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.dataoke.shoppingguide.app709123.R;

import apiserver.ApiServerRule;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * The order matches the tab bar's children, so PAGES[i] is the page that tab i shows.
     */
    private static final Class<?>[] PAGES = {IndexHomeNewFragment.class, IndexCategoryPro2Fg.class,
            IndexNineNewFragment.class, IndexDdqNewFragment.class, IndexCollectFragment.class,
            IndexPersonalCenterFragment.class};

    /**
     * Built per test instance, so every test starts from a new activity that setup() has taken
     * through create, start and resume.
     */
    private final ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
    private final IndexActivity activity = controller.get();
    private final ViewGroup tabBar = activity.findViewById(R.id.linear_index_tab_bar);

    private Fragment shownPage() {
        Fragment shown = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) {
                // Fails as soon as a second visible fragment is found; returns null if none is
                // visible.
                assertEquals("one page at a time", null, shown);
                shown = page;
            }
        }
        return shown;
    }

    @Test
    public void itStartsOnTheHomePageAndEachOfTheSixTabsShowsItsPageAsTheVisibleOne() throws Exception {
        assertEquals(6, tabBar.getChildCount());
        assertSame(IndexHomeNewFragment.class, shownPage().getClass());
        // Clicking from the last tab back to the first makes every click a real change, including
        // the return to the home page, which starts selected.
        for (int i = PAGES.length - 1; i >= 0; i--) {
            tabBar.getChildAt(i).performClick();
            Fragment page = shownPage();
            assertSame(PAGES[i], page.getClass());
            assertTrue(page.getUserVisibleHint());
            assertTrue(tabBar.getChildAt(i).isSelected());
        }
        // a page whose first load waits for it to be shown loads once it is
        tabBar.getChildAt(1).performClick();
        ApiServerRule.await(() -> {
            VerticalTabLayout categories = activity.findViewById(R.id.tab_layout_category_level1);
            return categories != null && ((ViewGroup) categories.getChildAt(0)).getChildCount() == 4;
        });
    }

    @Test
    public void aDestroyedHostLeavesNoneOfItsViewsInThePagesStaticFields() {
        for (int i = 0; i < PAGES.length; i++) {
            tabBar.getChildAt(i).performClick();
        }
        // Every page has been shown before the host is destroyed, so each one has created its
        // views first.
        controller.pause().stop().destroy();
        assertNull(IndexHomeNewFragment.getFloatBtn());
        assertNull(IndexHomeNewFragment.viewPager);
        assertNull(IndexDdqNewFragment.getAppBarLayout());
        assertNull(IndexDdqNewFragment.getRelativeFloatBtn());
    }

    /** A goods list of a page (a tab of 9.9, a round of rush-buy) has asked for its goods. */
    private static boolean listAsked(IndexActivity host, String page) {
        // Finds the page by tag and scans its child fragments; if no fragment has that tag, the
        // lookup gives null and this line throws.
        for (Fragment list : host.getSupportFragmentManager().findFragmentByTag(page).getChildFragmentManager().getFragments()) {
            if (list.getView() != null && ((RecyclerView) list.getView().findViewById(R.id.swipe_target)).getAdapter() != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void leavingWhileThePagesAndTheirListsLoadEndsTheirRequests() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // RxJava passes errors it cannot deliver to this global handler, so a late answer reaching
        // a page that is gone shows up as an entry in the list instead of a crash.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            tabBar.getChildAt(2).performClick();
            ApiServerRule.await(() -> listAsked(activity, "index_nine"));
            tabBar.getChildAt(3).performClick();
            controller.pause().stop().destroy();    // 9.9's list and rush-buy's rounds are asked

            ActivityController<IndexActivity> second = Robolectric.buildActivity(IndexActivity.class).setup();
            ViewGroup secondBar = second.get().findViewById(R.id.linear_index_tab_bar);
            secondBar.getChildAt(3).performClick();
            ApiServerRule.await(() -> listAsked(second.get(), "index_ddq"));
            secondBar.getChildAt(2).performClick();
            second.pause().stop().destroy();    // a round's list and 9.9's page are asked
            // Fifty rounds of 20 ms give outstanding answers about a second to arrive and post to
            // the main looper after both hosts are gone.
            for (int i = 0; i < 50; i++) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("no late answer reaches a page that is gone", new ArrayList<Throwable>(), errors);
        } finally {
            // reset puts back the default handler, so the collector does not carry over into other
            // tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aKeyGoesToTheShownPagesFilterFirst() {
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        tabBar.getChildAt(2).performClick();
        // onKeyDown returning true means the shown page took the key.
        assertTrue("the 9.9 page takes every key but back", activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        tabBar.getChildAt(4).performClick();
        assertFalse("favourites have no filter", activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
    }
}
