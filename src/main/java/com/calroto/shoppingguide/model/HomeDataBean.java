/*
 * Read-only holders filled from the home/index and home/state answers. The Gson converter in
 * ApiClient sets the private fields straight from JSON keys of the same names, so the snake_case
 * field names must match those keys, and there are no setters.
 */
package com.calroto.shoppingguide.model;

import com.calroto.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calroto.shoppingguide.model.db.Today_Classify;

import java.util.List;

/** The home page's data: its tabs, the hot search keywords and the floating ad. */
public class HomeDataBean {

    private List<Today_Classify> tabs;
    private List<Goods_Search_Hot_New> hot_search;
    /**
     * Null when the answer carries no float_ad key, so callers must check it before reading image
     * or url.
     */
    private FloatAd float_ad;

    public List<Today_Classify> getTabs() {
        return tabs;
    }

    public List<Goods_Search_Hot_New> getHot_search() {
        return hot_search;
    }

    public FloatAd getFloat_ad() {
        return float_ad;
    }

    /** A picture floating over the home page; a tap opens its jump link. */
    public static class FloatAd {
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    /** The logged-in user's state on the home page: signed in today, unread messages. */
    public static class State {
        private boolean signed;
        /**
         * An int, so it reads 0, not null, when the key is missing from the answer.
         */
        private int unread;

        public boolean isSigned() {
            return signed;
        }

        public int getUnread() {
            return unread;
        }
    }
}
