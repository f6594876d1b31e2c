/*
 * Reads the goods object from its launching intent and fills a name label and a picture from it;
 * this page requests nothing from the server.
 */
package com.calroto.shoppingguide.page.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.calroto.shoppingguide.model.IntentGoodsDetailBean;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_view.imageview.ImageLoader;

/** The goods detail destination: shows the goods it was handed, its picture and name. */
public class GoodsDetailActivity extends AppCompatActivity {

    public static final String EXTRA_GOODS = "intent_goods";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // If the intent lacks this extra, goods is null and the next line throws, so every
        // launcher must put an IntentGoodsDetailBean under EXTRA_GOODS.
        IntentGoodsDetailBean goods = (IntentGoodsDetailBean) getIntent().getSerializableExtra(EXTRA_GOODS);
        ((TextView) findViewById(R.id.tv_goods_detail_name)).setText(goods.getGoodsName());
        ImageLoader.loadRoundImage(goods.getImage(), findViewById(R.id.img_goods_detail_pic), 0);
    }
}
