/*
 * Read-only round record for the rush-buy and half-price round lists in ApiService; it is
 * Serializable so it can travel in a Bundle.
 */
package com.calroto.shoppingguide.model;

import java.io.Serializable;

/** One round of a timed sale (rush-buy, half price): its id and the time it shows, such as "10:00". */
public class RushBuyRoundBean implements Serializable {

    private String id;
    private String round_show;

    public String getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }
}
