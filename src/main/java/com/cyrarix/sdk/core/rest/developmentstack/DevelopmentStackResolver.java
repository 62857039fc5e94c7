/*
 * Reports "flutter" or "native" as the development stack, depending on the supplied predicate. The
 * predicate is run again on every call, with no caching.
 */
package com.cyrarix.sdk.core.rest.developmentstack;

public class DevelopmentStackResolver implements DevelopmentStackProvider {
    public final Predicate predicate;

    public DevelopmentStackResolver(Predicate predicate) {
        this.predicate = predicate;
    }

    public static Predicate createFlutterPredicate() {
        return new FlutterPredicate();
    }

    @Override
    public String provideDevelopmentStack() {
        if (predicate.test()) {
            return "flutter";
        } else {
            return "native";
        }
    }

    public interface Predicate {
        boolean test();
    }
}
