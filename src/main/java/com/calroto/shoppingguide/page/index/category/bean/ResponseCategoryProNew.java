/*
 * Wraps the category answer: a status code and the list of level-1 categories, each carrying its
 * own level-2 list; both are read-only here.
 */
package com.calroto.shoppingguide.page.index.category.bean;

import java.util.List;

/** The answer of list/cates: every level-1 category with its level-2 ones. */
public class ResponseCategoryProNew {

    private int status;
    private List<CategoryLevel1> data;

    public int getStatus() {
        return status;
    }

    public List<CategoryLevel1> getData() {
        return data;
    }
}
