/*
 * Named entry point for reporting traffic. track passes each request or response, tagged with this
 * tracker's name, to the handler set on it, and does nothing while no handler is set.
 * HttpMonitorObserver.getTracker sets the shared HandlerList when it creates a tracker.
 */
package com.cyrarix.sdk.monitors.http;

/**
 * This class is used to trace http calls.
 */
public final class HttpTracker {

    public final String name;
    public HttpHandler handler;

    public HttpTracker(String name) {
        this.name = name;
    }

    public static HttpTracker create(String name) {
        return new HttpTracker(name);
    }


    /** Add HttpRequest to track. */
    public void track(HttpRequest request) {
        // Without setHandler, a tracker made by create accepts calls and silently drops them.
        if (handler != null) {
            handler.request(name, request);
        }
    }

    /** Add HttpResponse to track. */
    public void track(HttpResponse response) {
        if (handler != null) {
            handler.response(name, response);
        }
    }

    public void setHandler(HttpHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HttpTracker that = (HttpTracker) o;

        // Two trackers are equal when both name and handler match; trackers from
        // HttpMonitorObserver share one HandlerList, so for them the name alone decides.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return handler != null ? handler.equals(that.handler) : that.handler == null;

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (handler != null ? handler.hashCode() : 0);
        return result;
    }
}
