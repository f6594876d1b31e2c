package com.calroto.shoppingguide.page.favorite.presenter;

/** The favourites page's logic. */
public interface CollectPresenter {

    /** Sets up the list and the page's buttons. */
    void init();

    /** Loads the logged-in user's favourites: 70002 the first load (with the loading view), 70001 a refresh. */
    void requestData(int type);
}
