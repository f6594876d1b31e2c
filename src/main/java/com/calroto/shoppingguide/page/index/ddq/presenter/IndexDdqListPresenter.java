package com.calroto.shoppingguide.page.index.ddq.presenter;

/** The goods list of one rush-buy round. */
public interface IndexDdqListPresenter {

    void initList();

    /** 70004: the first load, behind the loading view; 70001: a pull to refresh. */
    void loadData(int type);

    /** The page is shown with this last visible position: the shared float button follows it. */
    void updatePosition(int position);
}
