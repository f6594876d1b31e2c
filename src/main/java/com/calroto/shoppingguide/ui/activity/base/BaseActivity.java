package com.calroto.shoppingguide.ui.activity.base;

import android.view.View;

/** A screen whose views send their clicks to it. */
public abstract class BaseActivity extends BaseFgActivity implements View.OnClickListener {
}
