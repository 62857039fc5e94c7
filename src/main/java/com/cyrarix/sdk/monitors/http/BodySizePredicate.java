/*
 * Body filter that matches only non-null bodies of at least minSize bytes, so a null body never
 * matches.
 */
package com.cyrarix.sdk.monitors.http;

public final class BodySizePredicate implements HttpMonitor.Predicate {

    public final int minSize;

    public BodySizePredicate(int minSize) {
        this.minSize = minSize;
    }

    @Override
    public boolean test(byte[] body) {
        return body != null && body.length >= minSize;
    }
}
