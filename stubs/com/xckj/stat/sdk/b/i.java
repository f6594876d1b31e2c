/*
 * Stand-in for the xckj statistics SDK (not served here), under the obfuscated names this app
 * calls: a(context, id, label) a click, b(name) the start of a page, d() its end. They go to the
 * log; nothing is recorded or sent outside the app.
 */
package com.xckj.stat.sdk.b;

import android.content.Context;
import android.util.Log;

public class i {

    private static final String TAG = "xckj-stat";

    public static void a(Context context, String id, String label) {
        Log.d(TAG, "click " + id + " " + label);
    }

    public static void b(String name) {
        Log.d(TAG, "page start " + name);
    }

    public static void d() {
        Log.d(TAG, "page end");
    }
}
