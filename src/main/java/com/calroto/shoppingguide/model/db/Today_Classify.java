package com.calroto.shoppingguide.model.db;

/** A category of the home page's category grid. */
public class Today_Classify {

    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
