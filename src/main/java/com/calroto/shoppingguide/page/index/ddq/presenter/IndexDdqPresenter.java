/*
 * Declares the rush-buy page presenter: loadTabs fetches the rounds and builds one page per round,
 * and release stops a pending fetch.
 */
package com.calroto.shoppingguide.page.index.ddq.presenter;

/** The rush-buy page: its rounds, a tab and a goods list each. */
public interface IndexDdqPresenter {

    void loadTabs();

    /** Ends its requests: an answer that comes after the view is gone has nowhere to go. */
    void release();
}
