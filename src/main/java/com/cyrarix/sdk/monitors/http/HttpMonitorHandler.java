/*
 * Adapter that forwards each traced request or response to HttpMonitor's static entry points. It
 * logs any Throwable raised there, so monitoring failures do not propagate back into the traced
 * HTTP call.
 */
package com.cyrarix.sdk.monitors.http;

import com.cyrarix.sdk.core.util.CyrarixLogger;

public class HttpMonitorHandler implements HttpHandler {

    public final HttpMonitor monitor;

    public HttpMonitorHandler(HttpMonitor httpMonitor) {
        this.monitor = httpMonitor;
    }

    @Override
    public void request(String trackerId, HttpRequest httpRequest) {
        try {
            HttpMonitor.onRequest(monitor, trackerId, httpRequest);
        } catch (Throwable t) {
            CyrarixLogger.e(t);
        }
    }

    @Override
    public void response(String trackerId, HttpResponse httpResponse) {
        try {
            HttpMonitor.onResponse(monitor, trackerId, httpResponse);
        } catch (Throwable t) {
            CyrarixLogger.e(t);
        }
    }
}
