/*
 * Tests IndexCategoryPro2Fg hosted in a plain AppCompatActivity against the test API server. The
 * tests cover the skeleton shown while loading, one vertical tab per first-level category, the
 * grid of second-level names, keeping the tab and the pager in step, a tab column width that
 * depends on pictures, the search bar keyword and the error view with its reload. The tab layout,
 * the pager and showCategories are static members of the page, and the hot search list is a static
 * list on IndexHomePresenter. That shared state persists across tests unless it is cleared, as
 * clearHotSearch does.
 */
package com.calroto.shoppingguide.page.index.category;

import static apiserver.ApiServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calroto.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calroto.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.calroto.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.calroto.shoppingguide.page.index.category.widget.verticaltablayout.CheckableFrameLayout;
import com.calroto.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.calroto.shoppingguide.page.search.SearchActivity;
import com.calroto.shoppingguide.util.intent.IntentHelper;
import com.dataoke.shoppingguide.app709123.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import apiserver.ApiServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro2FgTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private AppCompatActivity activity;
    private IndexCategoryPro2Fg page;

    /** Hosts the page as IndexActivity does: added to the content, then made visible. */
    private View host() {
        // Each call builds a fresh activity; activity and page are kept in fields for
        // startedSearch and for the tests.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        page = IndexCategoryPro2Fg.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The page's first load waits for the visible hint, so the hint is set after the commit,
        // as IndexActivity does.
        page.setUserVisibleHint(true);
        return page.getView();
    }

    private static ViewGroup tabs() {
        // The tab layout's first child is the container that holds one view per category.
        return (ViewGroup) IndexCategoryPro2Fg.categoryTabLayout.getChildAt(0);
    }

    private static String tabName(ViewGroup tabs, int position) {
        return ((TextView) tabs.getChildAt(position).findViewById(R.id.tv_category_tab_name)).getText().toString();
    }

    private static boolean loaded() {
        return tabs().getChildCount() > 0;
    }

    /** The grid of the page the pager shows. */
    private static RecyclerView shownGrid() {
        DummyViewPager pager = IndexCategoryPro2Fg.categoryViewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's scroll offset; with
            // 1080 px pages and scrollX 2160, that is the child at left 2160.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (RecyclerView) pager.getChildAt(i);
            }
        }
        // Returns null until the pager has laid out its children.
        return null;
    }

    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_category_level2_name)).getText().toString());
        }
        return names;
    }

    private String startedSearch() {
        // getNextStartedActivity consumes the intent, so a second call sees the next one, or null.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra(IntentHelper.EXTRA_KEYWORD);
    }

    @After
    public void clearHotSearch() {
        // hotSearchList is static, so keywords added by one test would otherwise appear in the
        // next.
        IndexHomePresenter.hotSearchList.clear();
    }

    @Test
    public void showsOneTabPerCategoryAndTheFirstOnesGridWhoseCellsOpenTheSearch() throws Exception {
        host();
        View base = page.linearCategoryBase;
        // While loading, linearCategoryBase is detached; it gets a parent once the data arrives,
        // or once the request fails, as the last test shows.
        assertNull("the skeleton stands in its place while loading", base.getParent());

        await(() -> loaded() && shownGrid() != null && shownGrid().getChildCount() > 0);
        assertNotNull(base.getParent());
        assertEquals(View.VISIBLE, base.getVisibility());
        ViewGroup tabs = tabs();
        assertEquals(4, tabs.getChildCount());
        assertEquals("Clothing", tabName(tabs, 0));
        assertEquals("Digital", tabName(tabs, 3));
        assertTrue(((CheckableFrameLayout) tabs.getChildAt(0)).isChecked());
        RecyclerView grid = shownGrid();
        // Only attached grid children are read, so these are the visible cells of the first
        // category.
        assertEquals(Arrays.asList("T-shirts", "Jackets", "Socks"), names(grid));

        grid.getChildAt(2).performClick();
        // Clicking a cell starts SearchActivity with that cell's name as the keyword.
        assertEquals("Socks", startedSearch());
    }

    @Test
    public void pickingATabMovesThePagerAndPagingMovesTheTab() throws Exception {
        host();
        await(() -> loaded());
        ViewGroup tabs = tabs();
        DummyViewPager pager = IndexCategoryPro2Fg.categoryViewPager;

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((CheckableFrameLayout) tabs.getChildAt(2)).isChecked());
        assertFalse(((CheckableFrameLayout) tabs.getChildAt(0)).isChecked());

        // Paging from code must also move the checked state to the matching tab.
        pager.setCurrentItem(1);
        assertTrue(((CheckableFrameLayout) tabs.getChildAt(1)).isChecked());
        assertFalse(((CheckableFrameLayout) tabs.getChildAt(2)).isChecked());
    }

    @Test
    public void categoriesWithAPictureGiveTheWideTabColumn() throws Exception {
        host();
        View column = IndexCategoryPro2Fg.categoryTabLayout;
        View base = page.linearCategoryBase;
        await(() -> loaded() && column.getWidth() > 0);
        // With pictures, the column takes 30% of the base's width; the same check below expects
        // 25% once no category has a picture.
        assertEquals(0.30, (double) column.getWidth() / base.getWidth(), 0.01);

        List<CategoryLevel1> noPictures = new Gson().fromJson("[{name:'Shoes',image:''},{name:'Digital'}]",
                new TypeToken<List<CategoryLevel1>>() { }.getType());
        // Neither of the two new categories has a picture: one has an empty image string and the
        // other has none, and both count as no picture.
        IndexCategoryPro2Fg.showCategories(noPictures);
        // Waits for the layout requested by the new list to finish before measuring.
        await(() -> !column.isLayoutRequested());
        assertEquals(0.25, (double) column.getWidth() / base.getWidth(), 0.01);
        assertEquals(2, tabs().getChildCount());
    }

    @Test
    public void theSearchBarShowsTheLastFlaggedHotKeywordAndOpensTheSearch() throws Exception {
        View root = host();
        TextView keyword = root.findViewById(R.id.tv_search_keyword);
        assertEquals("搜索", keyword.getText().toString());

        // Of the four keywords, Scarf and Gloves have assign 1, and the bar shows the last flagged
        // one, Gloves.
        IndexHomePresenter.hotSearchList.addAll(new Gson().<List<Goods_Search_Hot_New>>fromJson(
                "[{name:'Scarf',assign:1},{name:'Hat',assign:0},{name:'Gloves',assign:1},{name:'Cap',assign:0}]",
                new TypeToken<List<Goods_Search_Hot_New>>() { }.getType()));
        // Toggling the hint off and on makes the page read the hot search list again as it becomes
        // visible.
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        assertEquals("Gloves", keyword.getText().toString());

        root.findViewById(R.id.linear_title_search_bac).performClick();
        assertEquals("Gloves", startedSearch());
    }

    @Test
    public void aFailedRequestShowsTheErrorViewWhoseButtonLoadsAgain() throws Exception {
        api.offline();
        View root = host();
        View error = root.findViewById(R.id.linear_net_error_reload);
        View base = page.linearCategoryBase;
        await(() -> error.getVisibility() == View.VISIBLE);
        // On failure the skeleton is replaced by the real base, but no tabs are added.
        assertNotNull("the skeleton is gone", base.getParent());
        assertEquals(0, tabs().getChildCount());

        api.online();
        root.findViewById(R.id.btn_net_error_reload).performClick();
        // The click hides the error view at once, before the new request has been answered.
        assertEquals(View.GONE, error.getVisibility());
        await(() -> loaded());
        assertEquals(4, tabs().getChildCount());
        assertEquals(View.VISIBLE, base.getVisibility());
    }
}
