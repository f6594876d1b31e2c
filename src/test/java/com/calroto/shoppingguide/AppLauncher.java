/*
 * Launches IndexActivity against the test API server and prints a text summary of the screen: the
 * bottom tab bar, the search bar text, the home page's tab titles and the visible rows of the
 * first goods list. The rule starts the server and sets the base URL before the test body runs.
 * await then keeps idling the main looper until the home tabs and the list have been filled from
 * the server's answers. The texts helper walks a view tree depth first and joins the visible
 * texts.
 */
package com.calroto.shoppingguide;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calroto.shoppingguide.page.index.aindex.IndexActivity;
import com.calroto.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.dataoke.shoppingguide.app709123.R;

import apiserver.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the API stand-in, launches IndexActivity under Robolectric
 * (the app's host here), prints what the screen shows, and stops.
 * mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * JUnit needs the rule as a public field; it runs around start(), so the activity created
     * there talks to the server.
     */
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void start() throws Exception {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        // The home fragment is looked up by its tag; if no fragment has that tag, home is null and
        // the await below throws.
        IndexHomeNewFragment home = (IndexHomeNewFragment) activity.getSupportFragmentManager().findFragmentByTag("index_home");
        // pickList is called again after the null check because the RecyclerView may not be in the
        // hierarchy yet.
        ApiServerRule.await(() -> home.getTabLayout().getTabCount() > 0 && pickList(activity) != null
                && pickList(activity).getChildCount() > 0);
        System.out.println("== " + activity.getClass().getSimpleName() + " (API stand-in at " + api.server().url() + ")");
        System.out.println("bottom tabs: " + texts(activity.findViewById(R.id.linear_index_tab_bar)));
        System.out.println("search bar: " + home.getSearchRecommendText().getText());
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < home.getTabLayout().getTabCount(); i++) {
            // Titles are joined with " | " and the first gets no separator, so three tabs A, B and
            // C print as "A | B | C".
            tabs.append(i == 0 ? "" : " | ").append(home.getTabLayout().getTitleView(i).getText());
        }
        System.out.println("home tabs: " + tabs);
        RecyclerView list = pickList(activity);
        System.out.println("first page's goods:");
        // Only attached children are printed, so this is the set of rows laid out on screen, not
        // the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + texts(list.getChildAt(i)));
        }
    }

    private static RecyclerView pickList(IndexActivity activity) {
        // findViewById returns the first view with this id found in the activity's hierarchy.
        return activity.findViewById(R.id.swipe_target);
    }

    /** The texts the view shows, in layout order. */
    private static String texts(View view) {
        // Views that are invisible or gone contribute nothing, and neither does anything under
        // them.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                // Empty results are skipped, so blank or hidden children leave no stray
                // separators.
                if (!text.isEmpty()) {
                    all.append(all.length() == 0 ? "" : " | ").append(text);
                }
            }
        }
        return all.toString();
    }
}
