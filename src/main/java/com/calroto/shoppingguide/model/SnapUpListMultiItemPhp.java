/*
 * Wraps either a whole ranking answer or one goods, so a multi-type list adapter can pick a row
 * layout from getItemType. The type is fixed in the constructor, and the matching payload is set
 * afterwards through its setter.
 */
package com.calroto.shoppingguide.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;

/** A ranking list item: type 1 the top card (the first three goods), type 2 a row (one goods). */
public class SnapUpListMultiItemPhp implements MultiItemEntity {

    /**
     * Final, because the adapter picks the row layout from it; changing it on a listed item would
     * mismatch the bound view.
     */
    private final int itemType;
    /**
     * Payload for type 1. The constructor leaves both payloads null until a setter runs, so
     * readers should null-check.
     */
    private SnapUpListItemEntityPhp rankTopSnap;
    private NormGoodsBean rankListSnap;

    public SnapUpListMultiItemPhp(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SnapUpListItemEntityPhp getRankTopSnap() {
        return rankTopSnap;
    }

    public void setRankTopSnap(SnapUpListItemEntityPhp rankTopSnap) {
        this.rankTopSnap = rankTopSnap;
    }

    public NormGoodsBean getRankListSnap() {
        return rankListSnap;
    }

    public void setRankListSnap(NormGoodsBean rankListSnap) {
        this.rankListSnap = rankListSnap;
    }
}
