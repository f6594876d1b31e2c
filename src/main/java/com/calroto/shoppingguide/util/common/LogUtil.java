/*
 * Writes messages to the Android log at debug, info or error level, all under one tag.
 */
package com.calroto.shoppingguide.util.common;

import android.util.Log;

/** The app's log, under one tag. */
public class LogUtil {

    private static final String TAG = "ShoppingGuide";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
