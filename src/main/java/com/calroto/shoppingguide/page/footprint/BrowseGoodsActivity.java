/*
 * A plain page screen that only passes the text 足迹 to PlainPageActivity.
 */
package com.calroto.shoppingguide.page.footprint;

import com.calroto.shoppingguide.ui.activity.base.PlainPageActivity;

public class BrowseGoodsActivity extends PlainPageActivity {

    public BrowseGoodsActivity() {
        super("足迹");
    }
}
