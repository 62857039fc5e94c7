/*
 * Immutable event, tagged http-request, that pairs a captured HTTP request with a flag saying
 * whether its body counted as large. Jackson serializes the two fields under the keys request and
 * large_body. Equality and hashing use both fields, and a null request is allowed.
 */
package com.cyrarix.sdk.monitors.http.event;

import com.cyrarix.sdk.core.message.Event;
import com.cyrarix.sdk.monitors.http.HttpRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

@Event("http-request")
public class HttpRequestEvent {

    @JsonProperty("request")
    public final HttpRequest request;
    @JsonProperty("large_body")
    public final boolean largeBody;

    public HttpRequestEvent(HttpRequest request, boolean isLargeBody) {
        this.request = request;
        this.largeBody = isLargeBody;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public boolean isLargeBody() {
        return largeBody;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        HttpRequestEvent that = (HttpRequestEvent) o;

        if (largeBody != that.largeBody) return false;
        return request != null ? request.equals(that.request) : that.request == null;

    }

    @Override
    public int hashCode() {
        int result = request != null ? request.hashCode() : 0;
        // Example: a null request with largeBody true hashes to 31 * 0 + 1 = 1.
        result = 31 * result + (largeBody ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HttpRequestEvent{" +
                "request='" + request + '\'' +
                ", largeBody=" + largeBody +
                '}';
    }
}
