/*
 * Tests the personal pages, each hosted in a plain activity by host(), which adds and shows the
 * fragment and returns its view. IndexPersonalCenterFragment is checked logged out, then after
 * logging in through the login screen, and then for the links that its grid, config picture, order
 * row and withdraw row open from the server's data. IndexPersonalFragment is checked with a user
 * already logged in through LoginChecker. nextStarted reads and removes the activity's next
 * started intent, so each check pairs with exactly one click.
 */
package com.calroto.shoppingguide.page.index.personal;

import static apiserver.ApiServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.calroto.shoppingguide.page.detail.GoodsDetailActivity;
import com.calroto.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.calroto.shoppingguide.page.personal.login.UserLoginActivity;
import com.calroto.shoppingguide.page.personal.setting.UserSettingActivity;
import com.calroto.shoppingguide.page.web.WebPageActivity;
import com.calroto.shoppingguide.util.common.LoginChecker;
import com.dataoke.shoppingguide.app709123.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServerRule;

@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private AppCompatActivity activity;

    /** Hosted as IndexActivity will: added, then shown. */
    private View host(Fragment page) {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        // getView is not null here, because commitNow has already created the view.
        return page.getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theMePageShowsTheLoginPromptThenTheUsersPointsAfterLogin() throws Exception {
        IndexPersonalCenterFragment center = IndexPersonalCenterFragment.newInstance("personal");
        View page = host(center);
        // The tools grid gets its adapter once the page's config has loaded, and the assertions
        // that follow depend on that config.
        await(() -> center.getToolsGrid().getAdapter() != null);
        // Logged out, the login row shows its prompt and the points block is hidden; the grid has
        // three tools and the config picture shows.
        assertEquals("登录/注册", text(page, R.id.tv_personal_login_register));
        assertEquals(View.GONE, page.findViewById(R.id.linear_personal_point_info).getVisibility());
        assertEquals(3, center.getToolsGrid().getAdapter().getCount());
        assertEquals(View.VISIBLE, center.getConfigActBase().getVisibility());

        page.findViewById(R.id.tv_personal_login_register).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStarted());
        // After logging in on the login screen, showing the page again loads the user's points,
        // name and this month's estimate. The points text reaching 1280 marks the end of that
        // reload.
        Robolectric.setupActivity(UserLoginActivity.class).findViewById(R.id.btn_login).performClick();
        center.setUserVisibleHint(true);
        await(() -> "1280".equals(text(page, R.id.tv_personal_module_point_info_num)));
        assertEquals("Lin Xiao", text(page, R.id.tv_personal_login_register));
        assertEquals("36.50", text(page, R.id.tv_personal_module_point_info_estimate_this_month));
        // The user has not signed in today, so the reminder shows and the sign-in block stays
        // hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_not_sign_remind).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.linear_personal_sign_in).getVisibility());
        // the title's background fades in as the page scrolls down
        View title = page.findViewById(R.id.linear_personal_title_base);
        // At 75 pixels down the title background's alpha lies strictly between 0 and 255; far down
        // it is fully opaque at 255.
        page.findViewById(R.id.scroll_personal).scrollTo(0, 75);
        int half = title.getBackground().getAlpha();
        assertTrue(half > 0 && half < 255);
        page.findViewById(R.id.scroll_personal).scrollTo(0, 2000);
        assertEquals(255, title.getBackground().getAlpha());
    }

    @Test
    public void theMePagesGridAndConfigPictureOpenTheirLinks() throws Exception {
        IndexPersonalCenterFragment center = IndexPersonalCenterFragment.newInstance("personal");
        host(center);
        await(() -> center.getToolsGrid().getAdapter() != null);
        // Grid item 0 opens WebPageActivity with the server's link in EXTRA_URL, and the config
        // picture opens goods detail.
        center.getToolsGrid().performItemClick(null, 0, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.example/help", web.getStringExtra(WebPageActivity.EXTRA_URL));
        center.getConfigActImage().performClick();
        assertEquals(GoodsDetailActivity.class.getName(), nextStarted());
    }

    @Test
    public void theMePagesOrderAndWithdrawRowsOpenTheLinksOfTheServersData() throws Exception {
        IndexPersonalCenterFragment center = IndexPersonalCenterFragment.newInstance("personal");
        host(center);
        await(() -> center.getToolsGrid().getAdapter() != null);
        // The order row and the withdraw row each pass a link from the server data through
        // EXTRA_URL.
        center.getMyOrderBase().performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.example/orders", web.getStringExtra(WebPageActivity.EXTRA_URL));
        center.getWithdrawBase().performClick();
        web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.example/withdraw", web.getStringExtra(WebPageActivity.EXTRA_URL));
    }

    @Test
    public void theOtherVersionsPageOpensSettingsOnItsSettingsRow() {
        // Logging in through LoginChecker directly skips the login screen, because only a
        // logged-in state is needed here.
        LoginChecker.login(RuntimeEnvironment.getApplication(), "10001");
        View page = host(IndexPersonalFragment.newInstance("personal"));
        page.findViewById(R.id.linear_personal_to_setting).performClick();
        assertEquals(UserSettingActivity.class.getName(), nextStarted());
    }

    @Test
    public void theOtherVersionsRowsOpenTheFootprintOrTheServersPageAndItOffersTheNewerVersion() throws Exception {
        LoginChecker.login(RuntimeEnvironment.getApplication(), "10001");
        View page = host(IndexPersonalFragment.newInstance("personal"));
        // Once the update row shows, the page's requests have answered. The user name, the hidden
        // login prompt and both version names can then be read.
        await(() -> page.findViewById(R.id.linear_personal_update_pro).getVisibility() == View.VISIBLE);
        assertEquals("Lin Xiao", text(page, R.id.tv_personal_user_name));
        assertEquals(View.GONE, page.findViewById(R.id.tv_personal_login_register).getVisibility());
        assertEquals("1.0.0", text(page, R.id.tv_personal_version_name_old));
        assertEquals("1.1.0", text(page, R.id.tv_personal_version_name_pro));
        // The footprint row opens BrowseGoodsActivity, and the order row opens a web page with the
        // server's order link.
        page.findViewById(R.id.linear_personal_foot).performClick();
        assertEquals(BrowseGoodsActivity.class.getName(), nextStarted());
        page.findViewById(R.id.linear_to_my_order).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://m.example/orders", web.getStringExtra(WebPageActivity.EXTRA_URL));
    }
}
