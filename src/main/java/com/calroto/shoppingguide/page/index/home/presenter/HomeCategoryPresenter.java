/*
 * Declares the category tab's presenter; loadGoodsList creates the adapter that loadData's results
 * go into, so it has to run first.
 */
package com.calroto.shoppingguide.page.index.home.presenter;

/** A category tab of the home page. Codes of loadData: 70002 the first load, 70001 a pull-refresh. */
public interface HomeCategoryPresenter {

    void loadData(int code);

    void setPosition(int position);

    void loadGoodsList();

    void loadBanner();
}
