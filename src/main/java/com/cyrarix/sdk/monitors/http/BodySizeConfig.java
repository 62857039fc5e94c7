/*
 * Holds a process-wide large-body switch and builds a body-size predicate from it; the threshold
 * is read once, when createPredicate runs, so later changes to the switch don't affect predicates
 * already built.
 */
package com.cyrarix.sdk.monitors.http;

public class BodySizeConfig {

    public static boolean largeBody;

    public static void setLargeBody(boolean largeBody) {
        BodySizeConfig.largeBody = largeBody;
    }

    public static HttpMonitor.Predicate createPredicate() {
        // 640 KiB when large bodies are enabled, 200 KiB otherwise
        int minSize = largeBody ? 655360 : 204800;
        return new BodySizePredicate(minSize);
    }
}
