/*
 * Immutable value describing one traced HTTP request: uid, url, method, headers and body. Changes
 * go through Builder, which starts from an existing request's fields or from empty. At build time
 * it checks that url, uid and method are set, and it wraps the headers in an unmodifiable map.
 * withBody uses the builder to swap only the body, as RequestBodyCallback does when it empties the
 * body. Equality compares all five fields, with the body compared by content.
 */
package com.cyrarix.sdk.monitors.http;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.common.base.Preconditions;

public class HttpRequest {

    /**
     * Forms part of the body cache key, and HttpResponse.requestUid refers back to it to pair a
     * response with this request.
     */
    public final String uid;
    public final String url;
    public final String method;
    /**
     * May be null; equals, hashCode and toString handle a null body through the Arrays helpers.
     */
    public final byte[] body;
    public final Map<String, String> headers;

    /**
     * Stores arguments as given, with no null checks or copies; only Builder.build enforces
     * required fields.
     */
    public HttpRequest(String uid, String url, String method, Map<String, String> headers, byte[] body) {
        this.uid = uid;
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Leaves this request unchanged; for example, withBody(new byte[0]) returns a request equal to
     * this one except for its empty body.
     */
    public HttpRequest withBody(byte[] body) {
        return newBuilder()
                .body(body)
                .build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HttpRequest that = (HttpRequest) o;

        // uid, url, method and headers are dereferenced directly, which relies on them being
        // non-null as build ensures.
        if (!uid.equals(that.uid)) return false;
        if (!url.equals(that.url)) return false;
        if (!method.equals(that.method)) return false;
        if (!Arrays.equals(body, that.body)) return false;
        return headers.equals(that.headers);

    }

    @Override
    public int hashCode() {
        int result = uid.hashCode();
        result = 31 * result + url.hashCode();
        result = 31 * result + method.hashCode();
        // Arrays.hashCode matches Arrays.equals above, so requests whose bodies have equal
        // contents get equal hashes.
        result = 31 * result + Arrays.hashCode(body);
        result = 31 * result + headers.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "HttpRequest{" +
               "uid='" + uid + '\'' +
               ", url='" + url + '\'' +
               ", method='" + method + '\'' +
               ", body=" + Arrays.toString(body) +
               ", headers=" + headers +
               '}';
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {

        public String uid;
        public String url;
        public String method;
        public byte[] body;
        /**
         * Empty for a new request; the copy constructor replaces it with a copy of the source map.
         */
        public Map<String, String> headers = new HashMap<>();

        public Builder() {
        }

        public Builder(HttpRequest request) {
            this.uid = request.getUid();
            this.url = request.getUrl();
            this.method = request.getMethod();
            this.body = request.getBody();
            // The copy is mutable, so addHeader and removeHeader work even when the source map
            // came from build and is unmodifiable.
            this.headers = new HashMap<>(request.getHeaders());
        }


        public Builder addHeader(String name, String value) {
            Preconditions.checkNotNull(name, "name can't be null");
            Preconditions.checkNotNull(value, "value can't be null");

            // Replaces any earlier value stored under the same name.
            headers.put(name, value);
            return this;
        }

        public Builder addHeaders(Map<String, String> headers) {
            Preconditions.checkNotNull(headers, "headers can't be null");

            // Entries in the argument override existing entries that have the same name.
            this.headers.putAll(headers);
            return this;
        }

        public Builder removeHeader(String name) {
            Preconditions.checkNotNull(name, "name can't be null");

            headers.remove(name);
            return this;
        }

        public Builder uid(String uid) {
            Preconditions.checkNotNull(uid, "uid can't be null");

            this.uid = uid;
            return this;
        }

        public Builder url(String url) {
            Preconditions.checkNotNull(url, "url can't be null");

            this.url = url;
            return this;
        }

        /**
         * Accepts null, unlike uid, url and method.
         */
        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        /**
         * Also sets the body, so a later body call overrides it, and method("GET", null) clears a
         * body set earlier.
         */
        public Builder method(String method, byte[] body) {
            Preconditions.checkNotNull(method, "method can't be null");
            // Rejects an empty method here, while build checks only that the method is non-null.
            Preconditions.checkArgument(method.length() > 0, "method can't be empty");

            this.method = method;
            this.body = body;

            return this;
        }

        public HttpRequest build() {
            // checkState throws IllegalStateException for an unset required field; for example,
            // new Builder().url("u").build() fails on uid.
            Preconditions.checkState(url != null, "url can't be null");
            Preconditions.checkState(uid != null, "uid can't be null");
            Preconditions.checkState(method != null, "method can't be null");

            // Wraps the builder's own map without copying it, so later header changes through this
            // same builder show in a request it already built.
            return new HttpRequest(uid , url, method, Collections.unmodifiableMap(headers), body);
        }
    }
}
