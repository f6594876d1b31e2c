/*
 * Opens the goods detail page and hands it an IntentGoodsDetailBean as the EXTRA_GOODS extra; a
 * list's NormGoodsBean is first copied into one.
 */
package com.calroto.shoppingguide.util.navigation;

import android.app.Activity;
import android.content.Intent;

import com.calroto.shoppingguide.model.IntentGoodsDetailBean;
import com.calroto.shoppingguide.page.detail.GoodsDetailActivity;
import com.dtk.lib_base.entity.goods.NormGoodsBean;

public class GoodsDetailNavigator {

    public static void openGoodsDetail(Activity activity, IntentGoodsDetailBean goods) {
        activity.startActivity(new Intent(activity, GoodsDetailActivity.class)
                .putExtra(GoodsDetailActivity.EXTRA_GOODS, goods));
    }

    /** Opens the detail page of a goods of a list. */
    public static void openGoodsDetail(Activity activity, NormGoodsBean goods, String eventRoute) {
        IntentGoodsDetailBean detail = new IntentGoodsDetailBean();
        // Only the id, image and title are copied, plus the given route; prices and sales are not
        // carried over.
        detail.setId(goods.getId());
        detail.setImage(goods.getImage());
        detail.setGoodsName(goods.getTitle());
        detail.setEventRoute(eventRoute);
        openGoodsDetail(activity, detail);
    }
}
