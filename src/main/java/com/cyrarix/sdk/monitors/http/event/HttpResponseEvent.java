/*
 * Immutable event, tagged http-response, that carries a response together with the tracker id it
 * belongs to and a large-body flag. Jackson serializes the fields as tracker, response and
 * large_body. Equality and hashing cover all three fields, and null trackerId and null response
 * are both allowed.
 */
package com.cyrarix.sdk.monitors.http.event;

import com.cyrarix.sdk.core.message.Event;
import com.cyrarix.sdk.monitors.http.HttpResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Event("http-response")
public class HttpResponseEvent {

    @JsonProperty("tracker")
    public final String trackerId;
    @JsonProperty("response")
    public final HttpResponse response;
    @JsonProperty("large_body")
    public final boolean largeBody;

    public HttpResponseEvent(String trackerId, HttpResponse response, boolean isLargeBody) {
        this.trackerId = trackerId;
        this.response = response;
        this.largeBody = isLargeBody;
    }

    public String getTrackerId() {
        return trackerId;
    }

    public HttpResponse getResponse() {
        return response;
    }

    public boolean isLargeBody() {
        return largeBody;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HttpResponseEvent that = (HttpResponseEvent) o;

        if (largeBody != that.largeBody) return false;
        // Null-safe comparison: two null tracker ids count as equal, and a null id never equals a
        // non-null one.
        if (trackerId != null ? !trackerId.equals(that.trackerId) : that.trackerId != null)
            return false;
        return response != null ? response.equals(that.response) : that.response == null;

    }

    @Override
    public int hashCode() {
        // Fields are folded in the order trackerId, response, largeBody. Example: all-null fields
        // with largeBody false give 31 * (31 * 0 + 0) + 0 = 0.
        int result = trackerId != null ? trackerId.hashCode() : 0;
        result = 31 * result + (response != null ? response.hashCode() : 0);
        result = 31 * result + (largeBody ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HttpResponseEvent{" +
                "trackerId='" + trackerId + '\'' +
                ", response=" + response +
                ", largeBody=" + largeBody +
                '}';
    }
}
