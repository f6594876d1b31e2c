/*
 * A single static hook that writes the given page name, behind a fixed prefix, through LogUtil and
 * does nothing else.
 */
package com.calroto.shoppingguide.common.statistics;

import com.calroto.shoppingguide.util.common.LogUtil;

/** The page in sight, for the statistics. Nothing is sent anywhere: it goes to the log. */
public class PageStatistics {

    public static void setCurrentPage(String page) {
        LogUtil.log("current page-->" + page);
    }
}
