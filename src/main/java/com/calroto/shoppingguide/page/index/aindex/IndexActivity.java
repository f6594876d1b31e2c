/*
 * Hosts six tab pages in one container. showPage makes each page the first time its tab is tapped,
 * then only hides and shows the pages, and moves the visibility hint and the tab bar's selected
 * state along with it. current is the state that showPage, onNewIntent and onKeyDown share: it
 * picks which page gets a push intent and which page's static filter sees a key first.
 */
package com.calroto.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.calroto.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.calroto.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.calroto.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.calroto.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.calroto.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.calroto.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.calroto.shoppingguide.ui.activity.base.BaseFgActivity;
import com.calroto.shoppingguide.ui.fragment.base.BaseFragment;
import com.calroto.shoppingguide.util.common.LogUtil;
import com.dataoke.shoppingguide.app709123.R;

/**
 * The start: a bottom bar of six tabs (home, category, 9.9, rush-buy, favourites, me) over the
 * page of the chosen tab. A push hands its intent to the page in sight; a key goes to that page's
 * key filter first.
 */
public class IndexActivity extends BaseFgActivity {

    /** Set when a push reached the pages; the page that acts on it clears it. */
    public static boolean fromPush = false;

    /**
     * One fragment tag per tab index; its order must match the tab bar's children and the cases of
     * makePage and pageTakesKey.
     */
    private static final String[] TAGS = {"index_home", "index_category", "index_nine", "index_ddq",
            "index_collect", "index_personal"};

    private LinearLayout tabBar;
    /**
     * Filled lazily: a slot stays null until its tab is first shown.
     */
    private final BaseFragment[] pages = new BaseFragment[TAGS.length];
    /**
     * -1 until the first showPage, which lets onNewIntent and showPage tell that no page has been
     * shown yet.
     */
    private int current = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tabBar = findViewById(R.id.linear_index_tab_bar);
        // Child i of the bar opens page i, so the bar must not have more children than TAGS has
        // entries, or showPage indexes past the array.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            final int index = i;
            tabBar.getChildAt(i).setOnClickListener(v -> showPage(index));
        }
        showPage(0);
    }

    /** The page of a tab. */
    private BaseFragment makePage(int index) {
        switch (index) {
            case 0:
                return IndexHomeNewFragment.newInstance(TAGS[0]);
            case 1:
                // The category page is built without a tag argument, though it is still added
                // under TAGS[1].
                return IndexCategoryPro2Fg.newInstance();
            case 2:
                return IndexNineNewFragment.newInstance(TAGS[2]);
            case 3:
                return IndexDdqNewFragment.newInstance(TAGS[3]);
            case 4:
                return IndexCollectFragment.newInstance(TAGS[4]);
            default:
                return IndexPersonalCenterFragment.newInstance(TAGS[5]);
        }
    }

    /** The current page's static key filter: true when the page took the key. */
    private boolean pageTakesKey(int keyCode, KeyEvent event) {
        // Favourites, tab 4, has no filter and falls to the default, so its keys always go to the
        // activity.
        switch (current) {
            case 0:
                return IndexHomeNewFragment.handleBackKey(keyCode, event);
            case 1:
                return IndexCategoryPro2Fg.isNotBackKey(keyCode, event);
            case 2:
                return IndexNineNewFragment.shouldIgnoreKey(keyCode, event);
            case 3:
                return IndexDdqNewFragment.isNotBackKey(keyCode, event);
            case 5:
                return IndexPersonalCenterFragment.isNotBackKey(keyCode, event);
            default:
                return false;
        }
    }

    /** Shows the page of a tab (made the first time) and hides the others. */
    public void showPage(int index) {
        // Made before the early return, so the array slot is filled even on the first call for a
        // tab.
        if (pages[index] == null) {
            pages[index] = makePage(index);
        }
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every added page, the target included, and then shows or adds the target, so
        // exactly one page is visible.
        for (BaseFragment page : pages) {
            if (page != null && page.isAdded()) {
                transaction.hide(page);
            }
        }
        if (pages[index].isAdded()) {
            transaction.show(pages[index]);
        } else {
            // The first showing adds the page under its tag; later showings only unhide it.
            transaction.add(R.id.frame_index_content, pages[index], TAGS[index]);
        }
        // commitNow applies the transaction synchronously, so pages are already added or shown
        // when their visibility hints change below.
        transaction.commitNow();
        if (current >= 0) {
            // The old page is told it left view before the new one is told it came in.
            pages[current].setUserVisibleHint(false);
        }
        current = index;
        pages[index].setUserVisibleHint(true);
        // For example, index 2 sets only the third child selected and clears the others.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
    }

    /** The home page was pulled to refresh. */
    public void notifyHomeRefresh() {
        LogUtil.log("IndexActivity--home page refreshed");
    }

    /** Loads the host's own data again (its tabs are fixed: it has none from the server). */
    public void refreshData() {
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying INTENT_FROM_TYPE count as pushes, and they are dropped if no page
        // has been shown yet.
        if (intent.getStringExtra("INTENT_FROM_TYPE") != null && current >= 0) {
            fromPush = true;
            pages[current].onNewIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page filter runs first; when it returns true, the activity's own handling of the
        // key, back included, is skipped.
        return pageTakesKey(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
