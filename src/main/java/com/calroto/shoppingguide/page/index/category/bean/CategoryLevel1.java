/*
 * Holds one level-1 category: the name and image its tab shows and the level-2 categories under
 * it. The fields have only getters; nothing in this class sets them.
 */
package com.calroto.shoppingguide.page.index.category.bean;

import java.io.Serializable;
import java.util.List;

/** A level-1 category (a tab of the category page); image may be empty. */
public class CategoryLevel1 implements Serializable {

    private String name;
    private String image;
    private List<CategoryLevel2> children;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<CategoryLevel2> getChildren() {
        return children;
    }
}
