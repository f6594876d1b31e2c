/*
 * Holds the read-only fields of one listed goods. Prices stay strings so they can be shown as
 * sent; PriceUtil formats them or turns them into numbers, giving 0 for missing ones.
 */
package com.dtk.lib_base.entity.goods;

/** One goods of a list, as the server sends it. Prices are decimal strings; quan_price is the coupon. */
public class NormGoodsBean {

    private String id;
    private String title;
    private String image;
    private String price;
    private String original_price;
    private String quan_price;
    /**
     * An int field defaults to 0 when nothing sets it.
     */
    private int sales;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public int getSales() {
        return sales;
    }
}
