/*
 * Declares the presenter for one round's list. initList must run before loadData, because loaded
 * goods go into the adapter it creates; release stops pending requests.
 */
package com.calroto.shoppingguide.page.index.ddq.presenter;

/** The goods list of one rush-buy round. */
public interface IndexDdqListPresenter {

    void initList();

    /** 70004: the first load, behind the loading view; 70001: a pull to refresh. */
    void loadData(int type);

    /** The page is shown: the shared float button follows its list (the list's own first visible position decides). */
    void updatePosition(int position);

    /** Ends its requests: an answer that comes after the view is gone has nowhere to go. */
    void release();
}
