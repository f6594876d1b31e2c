/*
 * One tab handed to NineNewListFragment.newInstance; NineNewListPresenter sends its id as tab_id,
 * and the title labels the tab.
 */
package com.calroto.shoppingguide.page.index.nine.bean;

import java.io.Serializable;

/** A tab of the 9.9 page: its title and the id its goods are asked by. */
public class NineNewTabBean implements Serializable {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
