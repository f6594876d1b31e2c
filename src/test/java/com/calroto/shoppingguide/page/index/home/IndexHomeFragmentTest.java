/*
 * Hosts IndexHomeFragment in a plain activity and, in one test, walks its tab load, its category
 * popup, a pushed category and its removal. The page keeps its view pager in a static field that
 * selectPushedClassify reads, so the last assertions check that removing the fragment clears both
 * static view references.
 */
package com.calroto.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v7.app.AppCompatActivity;

import com.calroto.shoppingguide.cache.push.PushCidStore;
import com.calroto.shoppingguide.page.index.aindex.IndexActivity;
import com.calroto.shoppingguide.ui.widget.MyGridView;
import com.dataoke.shoppingguide.app709123.R;

import apiserver.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other-version home page, which no route reaches: hosted here as a caller would host it. */
@RunWith(RobolectricTestRunner.class)
public class IndexHomeFragmentTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void itLoadsItsTabsItsPopupPicksAPageAndAPushedCategoryIsShown() throws Exception {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        IndexHomeFragment page = IndexHomeFragment.newInstance("index_home");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        // Waits for all eight tabs from the server; the title at index 2 and the search hint come
        // from the same response.
        ApiServerRule.await(() -> page.getTabLayout().getTabCount() == 8);
        assertEquals("服饰", page.getTabLayout().getTitleView(2).getText().toString());
        assertEquals("Wool socks", page.getSearchDescView().getText().toString());

        // Opens the category popup. Its grid lists the same categories as the tabs, so picking
        // item 3 moves the pager to page 3.
        activity.findViewById(R.id.linear_today_deploy).performClick();
        MyGridView grid = page.getGridView();
        assertEquals("户外", grid.getAdapter().getItem(3));
        grid.performItemClick(null, 3, 3);
        assertEquals(3, IndexHomeFragment.viewPager.getCurrentItem());

        // selectPushedClassify reads the stored cid and the fromPush flag, selects page 5 and
        // clears the flag so a push is not followed twice.
        PushCidStore.setCid("5");
        IndexActivity.fromPush = true;
        IndexHomeFragment.selectPushedClassify();
        assertEquals(5, IndexHomeFragment.viewPager.getCurrentItem());
        assertFalse("a push is followed once", IndexActivity.fromPush);

        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertNull("no static field keeps a view of a page that is gone", IndexHomeFragment.viewPager);
        assertNull(IndexHomeFragment.getFloatBtnLayout());
    }
}
