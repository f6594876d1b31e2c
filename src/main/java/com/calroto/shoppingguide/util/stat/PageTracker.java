/*
 * Writes page views as debug lines through LogUtil, prefixed "page-->"; the detailed form adds the
 * position and id after the name.
 */
package com.calroto.shoppingguide.util.stat;

import android.content.Context;

import com.calroto.shoppingguide.util.common.LogUtil;

/** Page views. Nothing is sent anywhere: they go to the log. */
public class PageTracker {

    public static void trackPage(Context context, String pageName) {
        LogUtil.log("page-->" + pageName);
    }

    public static void trackPageDetail(Context context, String position, String type, String name, String id) {
        LogUtil.log("page-->" + name + " position=" + position + " id=" + id);
    }
}
