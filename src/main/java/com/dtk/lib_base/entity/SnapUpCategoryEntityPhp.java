/*
 * Holds one ranking category's numeric id and display name, read through getters only.
 */
package com.dtk.lib_base.entity;

/** One ranking category: its id (asks the server for its list) and its name (the tab). */
public class SnapUpCategoryEntityPhp {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
