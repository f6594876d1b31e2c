/* Stand-in for the swipe-to-load library (not served here): written from this app's calls. */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
