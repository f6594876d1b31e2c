package com.calroto.shoppingguide.page.index.personal.presenter;

/** The me page's logic. */
public interface PersonalCenterPresenter {

    /** Sets up the page's buttons. */
    void init();

    /** The page is shown: the parts for a logged-in user show or hide. */
    void onVisible();

    /** Loads the user and the page's grids from the server. */
    void refresh();
}
