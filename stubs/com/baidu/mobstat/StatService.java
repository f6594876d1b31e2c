/*
 * Stand-in for the Baidu statistics SDK (not served here), written from this app's calls: the
 * start and end of a page go to the log; nothing is recorded or sent outside the app.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    public static void onPageStart(Context context, String pageName) {
        Log.d("StatService", "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d("StatService", "page end " + pageName);
    }
}
