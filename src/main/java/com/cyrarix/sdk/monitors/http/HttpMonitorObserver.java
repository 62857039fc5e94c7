/*
 * Global registry that fans traced HTTP traffic out to every registered handler. getTracker
 * creates one HttpTracker per id on first use, wires it to the shared HandlerList, and returns the
 * same instance after that. Because all trackers point at that one list, handlers registered later
 * still receive calls from trackers created earlier. Request uids come from a single
 * RandomUidFactory.
 */
package com.cyrarix.sdk.monitors.http;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HttpMonitorObserver {

    /**
     * Copy-on-write list, so register or unregister during a dispatch does not disturb the loop,
     * which iterates a snapshot.
     */
    public static final HandlerList handlerList = new HandlerList();

    /**
     * Plain HashMap; reads and writes in getTracker are guarded by the class lock that the
     * synchronized method holds.
     */
    public static final Map<String, HttpTracker> trackers = new HashMap<>();

    public static final UidFactory uidFactory = new RandomUidFactory();

    public static void register(HttpHandler handler) {
        handlerList.addHandler(handler);
    }

    public static void unregister(HttpHandler handler) {
        handlerList.removeHandler(handler);
    }

    public static String generateRequestUid() {
        return uidFactory.nextUid();
    }

    /**
     * The first call for an id creates and stores a tracker; later calls with that id return the
     * stored instance.
     */
    public static synchronized HttpTracker getTracker(String trackerId) {
        if (!trackers.containsKey(trackerId)) {
            synchronized (HttpMonitorObserver.class) {
                HttpTracker tracker = HttpTracker.create(trackerId);
                tracker.setHandler(handlerList);
                trackers.put(trackerId, tracker);
                return tracker;
            }
        }

        return trackers.get(trackerId);
    }

    public static final class HandlerList implements HttpHandler {

        public final List<HttpHandler> handlers = new CopyOnWriteArrayList<>();

        public void addHandler(HttpHandler handler) {
            this.handlers.add(handler);
        }

        public void removeHandler(HttpHandler handler) {
            this.handlers.remove(handler);
        }

        @Override
        public void request(String trackerId, HttpRequest httpRequest) {
            // Handlers run in registration order; an exception from one ends the loop before the
            // rest are called.
            for (HttpHandler handler : handlers) {
                handler.request(trackerId, httpRequest);
            }
        }

        @Override
        public void response(String trackerId, HttpResponse httpResponse) {
            for (HttpHandler handler : handlers) {
                handler.response(trackerId, httpResponse);
            }
        }

    }

}
