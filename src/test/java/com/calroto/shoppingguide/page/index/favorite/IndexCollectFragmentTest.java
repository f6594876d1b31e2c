/*
 * Drives the favourites page against the ApiServerRule server from a plain Robolectric activity.
 * host() adds and shows the fragment. loggedIn() passes through the login screen and waits for the
 * list. Each test then works the list, the manage and delete bar, the select-all boxes or the
 * error view. The tests rely on the server's list holding three valid favourites followed by two
 * invalid ones, and on a deletion staying on the server for the rest of the test.
 */
package com.calroto.shoppingguide.page.index.favorite;

import static apiserver.ApiServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calroto.shoppingguide.page.index.aindex.IndexActivity;
import com.calroto.shoppingguide.page.personal.login.UserLoginActivity;
import com.dataoke.shoppingguide.app709123.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServerRule;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private AppCompatActivity activity;

    /** Hosted as IndexActivity will: added, then shown. */
    private IndexCollectFragment host() {
        // setupActivity brings the activity to resumed, so the fragment can be committed at once
        // with commitNow and has a view when this returns.
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        IndexCollectFragment page = IndexCollectFragment.newInstance("collect");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The tests rely on showing the page to start its load; loggedIn calls this a second time
        // after login for the same reason.
        page.setUserVisibleHint(true);
        return page;
    }

    /** Logged out the page opens the login stand-in; its button logs in, and the tab shown again lists the favourites. */
    private IndexCollectFragment loggedIn() throws Exception {
        IndexCollectFragment page = host();
        // Logged out, the not-logged-in layout shows and the page has already started
        // UserLoginActivity, read from the shadow's queue of started intents.
        assertEquals(View.VISIBLE, page.getLinearNotLogin().getVisibility());
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Clicking the login screen's button changes the app-wide login state, so the fragment on
        // the other activity picks it up when shown again.
        Robolectric.setupActivity(UserLoginActivity.class).findViewById(R.id.btn_login).performClick();
        page.setUserVisibleHint(true);
        // await polls until the asynchronous request fills the adapter; any count over zero is
        // enough here because the tests check exact numbers.
        await(() -> page.getRecyclerGoodsList().getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, page.getLinearNotLogin().getVisibility());
        return page;
    }

    /**
     * findViewHolderForAdapterPosition returns null until the list has been laid out, so this
     * measures and lays it out in a tall 1080 by 8000 frame first, binding all five rows.
     */
    private static String row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_goods_name)).getText().toString();
    }

    @Test
    public void afterLoginItListsTheValidThenTheInvalidFavouritesWithTheirCounts() throws Exception {
        IndexCollectFragment page = loggedIn();
        RecyclerView list = page.getRecyclerGoodsList();
        // Three valid rows come first and two invalid rows after, which the two count views show
        // as 3 and 2.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("3", page.getTvCollectAllNum().getText().toString());
        assertEquals("2", page.getTvCollectInvalidNum().getText().toString());
        assertEquals("Rain jacket", row(list, 0));
        assertEquals("Wool socks", row(list, 2));
        // Position 3 is the first invalid row, so its invalid badge is visible.
        assertEquals("Pillow", row(list, 3));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.tv_collect_goods_invalid).getVisibility());
    }

    @Test
    public void deletingTheCheckedGoodsTakesThemOffTheUsersFavourites() throws Exception {
        IndexCollectFragment page = loggedIn();
        RecyclerView list = page.getRecyclerGoodsList();
        // The manage button switches the page into edit mode and reveals the delete bar.
        page.getLinearCollectManage().performClick();
        assertEquals(View.VISIBLE, page.getLinearCollectDelete().getVisibility());
        // Called only for its layout pass, so view holders exist before a row is tapped.
        row(list, 0);
        // In edit mode a row tap checks the row. Row 0 plus the invalid box, which checks both
        // invalid rows, marks three goods, so two of the five remain.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        page.getCheckboxCollectInvalid().performClick();
        page.getLinearCollectDelete().performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2", page.getTvCollectAllNum().getText().toString());
        assertEquals("0", page.getTvCollectInvalidNum().getText().toString());
        // With row 0 gone the next valid favourite moves up to position 0, and the delete bar
        // hides once the deletion finishes.
        assertEquals("Water bottle", row(list, 0));
        assertEquals(View.GONE, page.getLinearCollectDelete().getVisibility());
        // the server kept the deletion: a new page lists the same two
        IndexCollectFragment again = host();
        await(() -> again.getRecyclerGoodsList().getAdapter().getItemCount() == 2);
    }

    @Test
    public void checkingAllValidGoodsChecksTheValidBoxAndUncheckingOneClearsIt() throws Exception {
        IndexCollectFragment page = loggedIn();
        RecyclerView list = page.getRecyclerGoodsList();
        page.getLinearCollectManage().performClick();
        row(list, 0);
        // Tapping rows 0 to 2 checks every valid favourite, which turns the valid select-all box
        // on while the invalid box stays off.
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        assertEquals(true, page.getCheckboxCollectAll().isChecked());
        assertEquals(false, page.getCheckboxCollectInvalid().isChecked());
        // Tapping a checked row unchecks it, and a single unchecked valid row is enough to clear
        // the select-all box.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(false, page.getCheckboxCollectAll().isChecked());
    }

    @Test
    public void aFailedRequestShowsTheErrorViewAndReloadLoadsTheList() throws Exception {
        IndexCollectFragment page = loggedIn();
        // offline makes every request fail until online is called, so the refresh lands on the
        // error view.
        api.offline();
        page.onRefresh();
        await(() -> page.getLinearErrorReload().getVisibility() == View.VISIBLE);
        api.online();
        page.getBtnErrorReload().performClick();
        // Both the error view and the loading view must be gone before the count is read; waiting
        // for only one could read the list mid-load.
        await(() -> page.getLinearErrorReload().getVisibility() == View.GONE
                && page.getLinearLoading().getVisibility() == View.GONE);
        assertEquals(5, page.getRecyclerGoodsList().getAdapter().getItemCount());
    }

    @Test
    public void loggedInFromTheFavouritesTabTheListShowsAsIndexActivityComesBack() throws Exception {
        // setup runs the full lifecycle. The tab bar's fifth child is the favourites tab, and
        // tapping it while logged out starts the login screen.
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        ((ViewGroup) index.get().findViewById(R.id.linear_index_tab_bar)).getChildAt(4).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(index.get()).getNextStartedActivity().getComponent().getClassName());
        // Pausing and stopping before the login, then restarting and resuming after it, replays a
        // return from the login screen. The fragment, found by its "index_collect" tag, must then
        // list all five without another tap.
        index.pause().stop();
        Robolectric.setupActivity(UserLoginActivity.class).findViewById(R.id.btn_login).performClick();
        index.restart().resume();
        IndexCollectFragment page = (IndexCollectFragment) index.get().getSupportFragmentManager()
                .findFragmentByTag("index_collect");
        await(() -> page.getRecyclerGoodsList().getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, page.getLinearNotLogin().getVisibility());
    }
}
