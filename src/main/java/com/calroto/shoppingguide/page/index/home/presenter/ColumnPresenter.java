/*
 * Declares two calls for the web-column tab, init and loadData, with no arguments and no results.
 */
package com.calroto.shoppingguide.page.index.home.presenter;

/** A web column tab of the home page. */
public interface ColumnPresenter {

    void init();

    void loadData();
}
