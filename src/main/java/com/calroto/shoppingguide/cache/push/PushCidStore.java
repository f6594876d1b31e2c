/*
 * Holds one process-wide static string that any code can read or replace; it starts at "-1" on
 * every launch.
 */
package com.calroto.shoppingguide.cache.push;

/** The category id a push asked the home page to show ("-1": none), kept while the app runs. */
public class PushCidStore {

    private static String cid = "-1";

    public static String getCid() {
        return cid;
    }

    /**
     * Stores the value exactly as given, null included, and later getCid calls return it.
     */
    public static void setCid(String pushedCid) {
        cid = pushedCid;
    }
}
