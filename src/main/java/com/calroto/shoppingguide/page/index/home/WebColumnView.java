/*
 * Lists the views a web-column tab of the home page exposes: a web view inside a swipe layout, the
 * loading and error views with a reload button, and the column's id.
 */
package com.calroto.shoppingguide.page.index.home;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calroto.shoppingguide.page.index.home.view.ExtendedWebView;

/** A web column tab of the home page (HomeWebColumnFragment). */
public interface WebColumnView {

    Activity getHostActivity();

    SwipeToLoadLayout getSwipeLayout();

    ExtendedWebView getWebView();

    String getColumnId();

    LinearLayout getLoadingView();

    LinearLayout getErrorView();

    Button getReloadButton();
}
