/*
 * Immutable value for one traced HTTP response, linked to its request by requestUid. It holds the
 * status code, optional error text, body, headers and duration in milliseconds. Builder either
 * copies an existing response or starts with no headers and an empty body. It checks requestUid at
 * build time and turns a missing code or duration into 0. Jackson leaves error and body out of the
 * JSON when they are empty. withBody swaps only the body, as ResponseBodyCallback does.
 */
package com.cyrarix.sdk.monitors.http;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.common.base.Preconditions;

public class HttpResponse {

    public final String requestUid;
    public final Integer code;
    /**
     * NON_EMPTY omits both null and empty-string errors from the JSON.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public final String error;
    /**
     * An empty array is omitted too, so a body emptied with withBody(new byte[0]) does not appear
     * in the JSON.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    public final byte[] body;
    public final Map<String, String> headers;
    public final Long tookMs;


    /**
     * Stores arguments as given; only build fills in defaults and wraps the headers.
     */
    public HttpResponse(String requestUid, Integer code, String error, byte[] body, Map<String, String> headers, Long tookMs) {
        this.requestUid = requestUid;
        this.code = code;
        this.error = error;
        this.body = body;
        this.headers = headers;
        this.tookMs = tookMs;
    }

    public String getRequestUid() {
        return requestUid;
    }

    public Integer getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Long getTookMs() {
        return tookMs;
    }


    public HttpResponse withBody(byte[] body) {
        return newBuilder()
                .body(body)
                .build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HttpResponse that = (HttpResponse) o;

        // code, tookMs, requestUid and headers are dereferenced without null checks; build
        // guarantees this for code and tookMs by defaulting them to 0.
        if (!code.equals(that.code)) return false;
        if (!tookMs.equals(that.tookMs)) return false;
        if (!requestUid.equals(that.requestUid)) return false;
        if (error != null ? !error.equals(that.error) : that.error != null) return false;
        if (!Arrays.equals(body, that.body)) return false;
        return headers.equals(that.headers);

    }

    @Override
    public int hashCode() {
        int result = requestUid.hashCode();
        result = 31 * result + code;
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(body);
        result = 31 * result + headers.hashCode();
        // Folds the 64-bit duration into an int by XORing its high and low halves, as
        // Long.hashCode does.
        result = 31 * result + (int) (tookMs ^ (tookMs >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "HttpResponse{" +
               "requestUid='" + requestUid + '\'' +
               ", code=" + code +
               ", error='" + error + '\'' +
               ", body=" + Arrays.toString(body) +
               ", headers=" + headers +
               ", tookMs=" + tookMs +
               '}';
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {

        public String requestUid;
        public Integer code;
        public String error;
        public Map<String, String> headers = new HashMap<>();
        /**
         * Starts as an empty array, so a response built without calling body has a zero-length
         * body rather than null.
         */
        public byte[] body = new byte[0];
        public Long tookMs;

        public Builder() {
        }

        public Builder(HttpResponse response) {
            this.requestUid = response.getRequestUid();
            this.code = response.getCode();
            this.error = response.getError();
            // The copy is mutable, so addHeaders still works when the source's map is
            // unmodifiable.
            this.headers = new HashMap<>(response.getHeaders());
            this.body = response.getBody();
            this.tookMs = response.getTookMs();
        }

        public Builder requestUid(String requestUid) {
            Preconditions.checkNotNull(requestUid, "requestUid can't be null");

            this.requestUid = requestUid;
            return this;
        }

        public Builder code(Integer code) {
            // Throws IllegalStateException for negative codes; for example, code(-1) fails with
            // the message "code < 0: -1".
            Preconditions.checkState(code >= 0, "code < 0: " + code);

            this.code = code;
            return this;
        }

        public Builder error(String error) {
            this.error = error;
            return this;
        }

        public Builder addHeaders(Map<String, String> headers) {
            Preconditions.checkNotNull(headers, "headers can't be null");

            // Entries in the argument override existing entries that have the same name.
            this.headers.putAll(headers);
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder tookMs(Long tookMs) {
            // Applies the same guard to durations; for example, tookMs(-5L) throws "tookMs < 0:
            // -5".
            Preconditions.checkState(tookMs >= 0, "tookMs < 0: " + tookMs);

            this.tookMs = tookMs;
            return this;
        }

        public HttpResponse build() {
            Preconditions.checkState(requestUid != null, "requestUid can't be null");

            // An unset code or duration becomes 0; for example, a response built with only
            // requestUid and error gets code 0 and tookMs 0.
            int resolvedCode = (code != null) ? code : 0;
            long resolvedTookMs = (tookMs != null) ? tookMs : 0;

            // The headers are wrapped as a view of the builder's map, not copied.
            return new HttpResponse(requestUid , resolvedCode, error, body, Collections.unmodifiableMap(headers), resolvedTookMs);
        }
    }
}
