/*
 * Shows short toasts from anywhere through a context that init stores once. show before init does
 * nothing, and storing the application context keeps the static field from holding an activity.
 */
package com.calroto.shoppingguide.ui.widget.toast;

import android.content.Context;
import android.widget.Toast;

/** Short messages over any screen; init with the application first. */
public class ToastUtil {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(String msg) {
        if (appContext != null) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
