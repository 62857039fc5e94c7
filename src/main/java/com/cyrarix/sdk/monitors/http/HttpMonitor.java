/*
 * Monitor with id "http" that receives traced requests and responses through HttpMonitorHandler,
 * filters them, and then either caches their bodies or sends events at once. A request passes
 * httpFilter and then postFilter. If that yields null, its uid is remembered in ignoredUids, so
 * the matching response is dropped once. Bodies that the predicate accepts are saved under
 * "request_<uid>" or "response_<requestUid>", and the event is sent later from the cache callback.
 * Other bodies go out immediately, flagged false. initialize registers the handler, start
 * registers it again only when not running, and stop unregisters it and clears the cache.
 */
package com.cyrarix.sdk.monitors.http;

import android.content.Context;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.message.EventSender;
import com.cyrarix.sdk.core.requestrouter.RequestRouter;
import com.cyrarix.sdk.core.sampler.SamplingScheduler;
import com.cyrarix.sdk.monitors.http.event.HttpRequestEvent;
import com.cyrarix.sdk.monitors.http.event.HttpResponseEvent;
import com.cyrarix.sdk.monitors.http.filter.DefaultHTTPFilter;
import com.cyrarix.sdk.monitors.http.filter.HTTPFilter;
import com.cyrarix.sdk.monitors.http.filter.HttpPostFilter;
import com.cyrarix.sdk.monitors.http.request.GetBodyRequest;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HttpMonitor extends Monitor {

    public final HTTPFilter httpFilter;
    public final HttpPostFilter postFilter = new HttpPostFilter();

    /**
     * Set in initialize just before observe registers the handler; handleRequest and
     * handleResponse call it without a null check.
     */
    public Predicate bodyPredicate;

    /**
     * Holds uids of requests the filters dropped; an entry is removed when its response arrives,
     * so a uid whose response never comes stays in the set.
     */
    public final Set<String> ignoredUids = new ConcurrentSkipListSet<>();
    /**
     * Records whether the handler is registered with HttpMonitorObserver; start and stop read and
     * change it while holding this object's lock.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Created in the constructor. The same instance is passed to register and to unregister, so
     * removal finds the handler that was added.
     */
    public HttpHandler handler;

    /**
     * Decides from the body bytes whether a body is saved to the cache instead of being sent with
     * the event straight away.
     */
    public interface Predicate {
        boolean test(byte[] body);
    }

    public HttpMonitor() {
        // DefaultHTTPFilter becomes the first filtering stage; postFilter always runs after it.
        this(new DefaultHTTPFilter());
    }

    public HttpMonitor(HTTPFilter httpFilter) {
        this.httpFilter = httpFilter;
        this.handler = new HttpMonitorHandler(this);
    }

    @Override
    public String getId() {
        return "http";
    }

    @Override
    public void initialize(Context context, RequestRouter requestRouter, EventSender eventSender, SamplingScheduler samplingScheduler, Cache cache) {
        // Set before super.initialize and observe, so it exists when the first request arrives.
        this.bodyPredicate = BodySizeConfig.createPredicate();

        super.initialize(context, requestRouter, eventSender, samplingScheduler, cache);

        // Registers the handler during initialization, so tracking begins without a call to start.
        observe();
    }

    @Override
    public void setup() {
        on(GetBodyRequest.class, new GetBodyRequestHandler(this));
    }

    @Override
    public void start() {
        super.start();

        // The lock and the running check together stop two concurrent start calls from registering
        // the handler twice.
        synchronized (running) {
            if (!running.get()) {
                observe();
            }
        }
    }

    @Override
    public void stop() {
        synchronized (running) {
            unobserve();
        }
        getCache().clear(new HttpCacheCallback(this));
    }

    private void observe() {
        HttpMonitorObserver.register(handler);
        running.set(true);
    }

    private void unobserve() {
        HttpMonitorObserver.unregister(handler);
        running.set(false);
    }

    private void handleRequest(String trackerId, HttpRequest request) {
        // The request passes httpFilter and then postFilter; a null result from the pair marks it
        // as unwanted.
        HttpRequest originalRequest = postFilter.filter(httpFilter.filter(request));

        if (originalRequest != null) {
            byte[] body = originalRequest.getBody();

            // Bodies accepted by the predicate are saved to the cache
            if (bodyPredicate.test(body)) {
                // The event is not sent here. RequestBodyCallback sends it with an emptied body
                // once the save succeeds, or reports the cache error.
                getCache().save(requestCacheKey(originalRequest), body, new RequestBodyCallback(this, originalRequest));
            } else {
                // Bodies the predicate rejects stay inside the request and leave with the event at
                // once, flagged false.
                sendEvent(new HttpRequestEvent(originalRequest, false));
            }
        } else {
            // Stores the uid of the unfiltered request, which handleResponse compares against each
            // response's request uid.
            ignoredUids.add(request.getUid());
        }
    }

    private void handleResponse(String trackerId, HttpResponse response) {
        // Ignore response to undesired request
        if (ignoredUids.contains(response.getRequestUid())) {
            // Each uid is consumed by its first matching response, so answered requests do not
            // pile up in the set.
            ignoredUids.remove(response.getRequestUid());
            return;
        }

        // Filtering runs only after the ignore check, so responses to dropped requests never reach
        // the filters.
        HttpResponse originalResponse = postFilter.filter(httpFilter.filter(response));
        if (originalResponse != null) {
            byte[] body = originalResponse.getBody();

            // Bodies accepted by the predicate are saved to the cache
            if (bodyPredicate.test(body)) {
                // trackerId goes to the callback because the response event is built only after
                // the asynchronous save finishes.
                getCache().save(responseCacheKey(originalResponse), body, new ResponseBodyCallback(this, originalResponse, trackerId));
            } else {
                sendEvent(new HttpResponseEvent(trackerId, originalResponse, false));
            }
        }
    }

    /**
     * Builds the key for a request body; for example, uid "a1" gives "request_a1".
     */
    public static String requestCacheKey(HttpRequest request) {
        return buildCacheKey(request.getUid(), true);
    }

    public static String responseCacheKey(HttpResponse response) {
        // Keys by the request's uid, so for uid "a1" the response body is "response_a1", next to
        // "request_a1".
        return buildCacheKey(response.getRequestUid(), false);
    }

    public static String buildCacheKey(String requestUid, boolean isRequest) {
        if (isRequest) {
            return "request_" + requestUid;
        } else {
            return "response_" + requestUid;
        }
    }

    // Static entry points used by the handler and callback classes of this package
    public static void onRequest(HttpMonitor monitor, String trackerId, HttpRequest request) {
        monitor.handleRequest(trackerId, request);
    }

    public static void onResponse(HttpMonitor monitor, String trackerId, HttpResponse response) {
        monitor.handleResponse(trackerId, response);
    }

    public static Cache cacheOf(HttpMonitor monitor) {
        return monitor.getCache();
    }

    public static String cacheKey(String requestUid, boolean isRequest) {
        return buildCacheKey(requestUid, isRequest);
    }

    /**
     * emitEvent and emitResponseEvent both call sendEvent; emitError, emitResponseError and
     * reportError all call sendError.
     */
    public static void emitEvent(HttpMonitor monitor, Object event, int[] params) {
        monitor.sendEvent(event, params);
    }

    public static void emitResponseEvent(HttpMonitor monitor, Object event, int[] params) {
        monitor.sendEvent(event, params);
    }

    public static void emitError(HttpMonitor monitor, Throwable error, int[] params) {
        monitor.sendError(error, params);
    }

    public static void emitResponseError(HttpMonitor monitor, Throwable error, int[] params) {
        monitor.sendError(error, params);
    }

    public static void reportError(HttpMonitor monitor, Throwable error, int[] params) {
        monitor.sendError(error, params);
    }
}
