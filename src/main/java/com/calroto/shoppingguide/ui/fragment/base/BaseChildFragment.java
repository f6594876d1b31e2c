/*
 * Stores each attached page's activity in a static field that hides BaseFragment's instance field
 * of the same name, so the last page to attach sets it for all.
 */
package com.calroto.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;

/**
 * A top-level page of the index host. Its host activity is static, because the pages' static
 * helpers read it.
 */
public abstract class BaseChildFragment extends BaseFragment {

    protected static Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }
}
