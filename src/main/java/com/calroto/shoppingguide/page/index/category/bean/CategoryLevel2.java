/*
 * Holds one level-2 category's id, name and image. Only name and image have getters, and nothing
 * in this class sets any field.
 */
package com.calroto.shoppingguide.page.index.category.bean;

import java.io.Serializable;

/** A level-2 category: a cell of its level-1 category's grid. */
public class CategoryLevel2 implements Serializable {

    private String id;
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
