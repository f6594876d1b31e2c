/*
 * Holds one statistics event as a plain bean: its type and name, the page and page type, the page
 * it came from, the route, and free-form properties. Fields stay null until they are set.
 */
package com.calroto.shoppingguide.util.track.event.core;

import java.util.HashMap;
import java.util.Map;

/** One statistics event: what happened, where, and the route that led there. */
public class EventParams {

    private String eventType;
    private String eventName;
    private String pageName;
    private String pageType;
    private String fromPage;
    private String eventRoute;
    /**
     * Made once per event and handed out by its getter as the same map, so callers add properties
     * to it directly; it is never null.
     */
    private Map<String, String> eventProperties = new HashMap<>();

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }

    public Map<String, String> getEventProperties() {
        return eventProperties;
    }
}
