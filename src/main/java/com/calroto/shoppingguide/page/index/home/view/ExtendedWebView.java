/*
 * Sets up every instance the same way, whichever constructor is used: JavaScript on, DOM storage
 * on and a plain WebViewClient.
 */
package com.calroto.shoppingguide.page.index.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A web view for the app's web pages: scripts and storage on, links open in the view itself. */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context) {
        // Passes null attributes so that views made in code go through the same setup as inflated
        // ones.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
