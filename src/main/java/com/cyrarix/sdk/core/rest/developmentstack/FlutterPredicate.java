/*
 * Detects Flutter by trying to load a known Flutter class through this class's loader without
 * initialising it. Either lookup failure means Flutter is treated as absent.
 */
package com.cyrarix.sdk.core.rest.developmentstack;

public final class FlutterPredicate implements DevelopmentStackResolver.Predicate {
    private static final String FLUTTER_MAIN_CLASS_NAME = "io.flutter.app.FlutterApplication";

    @Override
    public boolean test() {
        try {
            Class.forName(
                    FLUTTER_MAIN_CLASS_NAME,
                    false,
                    getClass().getClassLoader()
            );
            return true;
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            return false;
        }
    }
}
