/*
 * Serializable, so a push or a jump can hand it to the next screen as an extra. Type and link have
 * getters only; only the route can be set after creation.
 */
package com.dtk.lib_base.entity;

import java.io.Serializable;

/** What a push or a jump hands a page: its type (6 a link, 13 the home page's first tab), a link, the route. */
public class IntentDataBean implements Serializable {

    private int type;
    private String url;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
