/*
 * Favourite goods record that adds one int flag; isValid accepts only 1, so a missing key, read as
 * 0, counts as invalid.
 */
package com.calroto.shoppingguide.page.favorite.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

/** A goods among the user's favourites. */
public class CollectGoodsBean extends NormGoodsBean {

    /** 1 while the goods can still be had, 0 once it has gone invalid (sold out, taken off). */
    private int valid;

    public boolean isValid() {
        return valid == 1;
    }
}
