/*
 * GatherGoodsPresenterImpl needs initList before loadData, because the answers go to the adapter
 * that initList builds.
 */
package com.calroto.shoppingguide.page.index.nine.presenter;

/** The goods list of a 9.9 gather page. */
public interface GatherGoodsPresenter {

    void initList();

    /** 70002: the first load, with the loading view; 70001: a pull-refresh. */
    void loadData(int type);
}
