/*
 * Logs statistics events as single debug lines and builds the underscore-joined routes that follow
 * a user from page to page.
 */
package com.calroto.shoppingguide.util.track.event.core;

import android.content.Context;
import android.text.TextUtils;

import com.calroto.shoppingguide.util.common.LogUtil;

import java.util.Map;

/** Statistics events and the routes they carry. Nothing is sent anywhere: events go to the log. */
public class EventTracker {

    public static void onEvent(Context context, String eventType, String eventName, String pageName,
                               String pageType, Map<String, String> properties) {
        // A null properties map adds nothing to the line; otherwise its entries appear in the
        // map's own toString form.
        LogUtil.log("event-->" + eventType + " " + eventName + " on " + pageName + " (" + pageType + ") "
                + (properties == null ? "" : properties));
    }

    /** The route of a page reached from parent: "parent_name", or just name when it starts a route. */
    public static String buildEventRoute(boolean isStart, String parent, String name) {
        // An empty or null parent also starts a route: (false, "home", "rank") gives "home_rank",
        // while (false, "", "rank") and (true, "home", "rank") give "rank".
        if (isStart || TextUtils.isEmpty(parent)) {
            return name;
        }
        return parent + "_" + name;
    }
}
