package com.calroto.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calroto.shoppingguide.model.IntentGoodsDetailBean;
import com.calroto.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calroto.shoppingguide.page.search.SearchActivity;
import com.calroto.shoppingguide.page.web.WebPageActivity;
import com.calroto.shoppingguide.util.navigation.GoodsDetailNavigator;

/**
 * Opens pages: the search page, and the pages behind the jump links that the server's data
 * carries (home entries, navigation, pushes): sg://<page>?<parameters> opens that page of the app,
 * any other link the web page.
 */
public class IntentHelper {

    public static final String EXTRA_KEYWORD = "intent_search_keyword";

    public static void toSearch(Activity activity, String from, String route, Goods_Search_Hot_New keyword) {
        activity.startActivity(new Intent(activity, SearchActivity.class)
                .putExtra(EXTRA_KEYWORD, keyword == null ? null : keyword.getName()));
    }

    public static void openUrl(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        if (!"sg".equals(uri.getScheme())) {
            activity.startActivity(new Intent(activity, WebPageActivity.class).putExtra(WebPageActivity.EXTRA_URL, url));
            return;
        }
        switch (String.valueOf(uri.getHost())) {
            case "goods":
                IntentGoodsDetailBean goods = new IntentGoodsDetailBean();
                goods.setId(uri.getQueryParameter("id"));
                goods.setGoodsName(uri.getQueryParameter("title"));
                goods.setImage(uri.getQueryParameter("image"));
                GoodsDetailNavigator.openGoodsDetail(activity, goods);
                break;

            // sg://rank: the ranking

            // sg://half: half price

            // sg://gather?title=&tag=: the 9.9 gather lists

            default:
                break;
        }
    }
}
