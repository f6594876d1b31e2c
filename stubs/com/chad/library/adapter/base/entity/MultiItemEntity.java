/* Stand-in for the quick-adapter library (not served here): written from this app's calls. */
package com.chad.library.adapter.base.entity;

/** An item of a list with several kinds of rows. */
public interface MultiItemEntity {
    int getItemType();
}
