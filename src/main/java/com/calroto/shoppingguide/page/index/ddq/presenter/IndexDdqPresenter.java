package com.calroto.shoppingguide.page.index.ddq.presenter;

/** The rush-buy page: its rounds, a tab and a goods list each. */
public interface IndexDdqPresenter {

    void loadTabs();
}
