/*
 * Shows a fixed layout with two text views, filled with the title given to the constructor and the
 * text getContent returns.
 */
package com.calroto.shoppingguide.ui.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app709123.R;

/**
 * A destination outside this app's screens: the plainest page, its title and what it was handed
 * (getContent).
 */
public abstract class PlainPageActivity extends AppCompatActivity {

    private final String title;

    /**
     * Subclasses pass the title from a no-argument constructor, as SearchActivity does.
     */
    protected PlainPageActivity(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(title);
        ((TextView) findViewById(R.id.tv_page_content)).setText(getContent());
    }

    /**
     * The default shows nothing, and subclasses return the page's text.
     */
    protected String getContent() {
        return "";
    }
}
