/*
 * Builds an ExtendedWebView in code as the whole content view and loads into it the URL string
 * extra EXTRA_URL, so there is no layout file and nothing else on screen.
 */
package com.calroto.shoppingguide.page.web;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calroto.shoppingguide.page.index.home.view.ExtendedWebView;

/** The web destination: a page that shows the web link it was handed. */
public class WebPageActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "intent_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExtendedWebView webView = new ExtendedWebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
