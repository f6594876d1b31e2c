/*
 * Read-only tab record from the home/index tabs list, with no setters; cid and type are ints that
 * read 0 when the JSON lacks them.
 */
package com.calroto.shoppingguide.model.db;

/** A category of the home page's category grid, one per home tab; type: 1 pick, 2 category, 3 web column. */
public class Today_Classify {

    private int cid;
    private String name;
    private int type;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
