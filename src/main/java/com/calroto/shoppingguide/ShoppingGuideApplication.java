/*
 * Application subclass that passes itself to ToastUtil.init when the process starts, before any
 * activity is created.
 */
package com.calroto.shoppingguide;

import android.app.Application;

import com.calroto.shoppingguide.ui.widget.toast.ToastUtil;

public class ShoppingGuideApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.init(this);
    }
}
