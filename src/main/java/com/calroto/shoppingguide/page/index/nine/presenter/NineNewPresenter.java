/*
 * NineNewListPresenter implements this; setPage and initList come before loadList, and release
 * comes last.
 */
package com.calroto.shoppingguide.page.index.nine.presenter;

/** The goods list of a 9.9 tab. */
public interface NineNewPresenter {

    /** The page the next loadList asks for. */
    void setPage(int page);

    void initList();

    /** 70004: the first load, with the loading view; 70001: a reload. */
    void loadList(int type);

    /** Ends its requests: an answer that comes after the view is gone has nowhere to go. */
    void release();
}
