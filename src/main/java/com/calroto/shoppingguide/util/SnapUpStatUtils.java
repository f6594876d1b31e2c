/*
 * Turns exposure figures of the ranking and its pages into single debug lines through LogUtil.
 */
package com.calroto.shoppingguide.util;

import android.support.v7.widget.RecyclerView;

import com.calroto.shoppingguide.util.common.LogUtil;

/** Exposure statistics of the ranking. Nothing is sent anywhere: they go to the log. */
public class SnapUpStatUtils {

    public static void reportGoodsExposure(int lastVisible, String itemCount, int firstShowPos, String entrance,
                                           String pageName, String pageType, String route, RecyclerView list) {
        // lastVisible 19, itemCount "100" and firstShowPos 0 log "rows up to 19 of 100 (from 0)",
        // followed by the page, its type, the entrance and the route.
        LogUtil.log("exposure-->rows up to " + lastVisible + " of " + itemCount + " (from " + firstShowPos + ") on "
                + pageName + " (" + pageType + ") entrance " + entrance + " route " + route);
    }

    public static void reportPageExposure(int position, String pageId, String route) {
        LogUtil.log("exposure-->page " + pageId + " at " + position + " route " + route);
    }
}
