/*
 * Serializable carrier for an intent extra: GoodsDetailActivity reads one back from its
 * EXTRA_GOODS extra and uses only the name and image. Every field must stay serializable, or
 * putting it into the intent fails.
 */
package com.calroto.shoppingguide.model;

import java.io.Serializable;

/** What a list hands the goods detail page. */
public class IntentGoodsDetailBean implements Serializable {

    private String id;
    private String image;
    private String goodsName;
    private String eventRoute;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
