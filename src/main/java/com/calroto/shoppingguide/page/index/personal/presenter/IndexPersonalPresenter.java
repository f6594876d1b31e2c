/*
 * The operations a me-page view calls on its presenter: initViews once to wire the views, then
 * loadData or checkUpdate to ask the server, while the page openers, share and startUpdate work
 * from that answer.
 */
package com.calroto.shoppingguide.page.index.personal.presenter;

/** The logic of the other version's me page. */
public interface IndexPersonalPresenter {

    /** Sets up the views: the login prompt, this app's version. */
    void initViews();

    /** Loads the user, the pages' links and the latest version from the server. */
    void loadData();

    /** Shows the login prompt while nobody is logged in. */
    void refreshData();

    /** Opens a personal page: 20005 favourites, 20006 footprint, 20007 feedback, 20008 service, 20009 about, 20010 help. */
    void openPage(int code);

    /** Opens a trade page: 30001 cart, 30002 orders. */
    void openTradePage(int code);

    /**
     * Hands the share text from the server's last answer to a send chooser.
     */
    void share();

    /** Asks the server for a newer version: shows it, or says this one is the latest. */
    void checkUpdate();

    /** Gets the newer version: opens its download link. */
    void startUpdate();
}
