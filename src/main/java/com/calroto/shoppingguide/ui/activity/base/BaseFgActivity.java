/*
 * Runs a screen's setup in onCreate through hooks that subclasses override. The launching intent
 * is saved in intent before initTag runs, so that hook can read it. Only getLayoutId and initViews
 * must be written, and the other hooks do nothing by default.
 */
package com.calroto.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * A screen: it reads its intent (initTag), sets and binds its layout, makes its presenter, sets up
 * its views and loads its data, in that order.
 */
public abstract class BaseFgActivity extends AppCompatActivity {

    protected Intent intent;
    protected String pageTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        initTag();
        setContentView(getLayoutId());
        // Binding must follow setContentView because ButterKnife finds its views in the content,
        // and the hooks after it may use the bound fields.
        ButterKnife.bind(this);
        initPresenter();
        initViews(savedInstanceState);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    public abstract void initViews(Bundle savedInstanceState);

    /** Reads what the screen needs from intent, such as pageTag. */
    protected void initTag() {
    }

    protected void loadData() {
    }
}
