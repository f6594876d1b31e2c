/*
 * Holds the 9.9 page answer read by IndexNinePresenter.showPage: navigation fills the horizontal
 * strip, whose taps follow getUrl, and each entry of tabs becomes one pager tab.
 */
package com.calroto.shoppingguide.page.index.nine.bean;

import java.util.List;

/** The 9.9 page as the server sends it: the top navigation and the tabs. */
public class NineNewIndexBean {

    private List<Navigation> navigation;
    private List<NineNewTabBean> tabs;

    /**
     * Returns the held list itself, not a copy.
     */
    public List<Navigation> getNavigation() {
        return navigation;
    }

    public List<NineNewTabBean> getTabs() {
        return tabs;
    }

    /** An entry of the top navigation: its title and the link it jumps to. */
    public static class Navigation {

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
