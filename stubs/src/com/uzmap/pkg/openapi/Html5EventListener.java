/*
 * Plain stand-in for the APICloud engine's Html5EventListener: a listener for one page event.
 */
package com.uzmap.pkg.openapi;

public abstract class Html5EventListener {
    private final String eventName;

    public Html5EventListener(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public abstract void onReceive(WebViewProvider provider, Object extra);
}
