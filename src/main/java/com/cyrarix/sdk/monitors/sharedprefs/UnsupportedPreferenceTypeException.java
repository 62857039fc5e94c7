package com.cyrarix.sdk.monitors.sharedprefs;

/**
 * Thrown when a value to write has no preference type the writer knows.
 */
public final class UnsupportedPreferenceTypeException extends Exception {

    public UnsupportedPreferenceTypeException() {
        super("Unsupported preference type");
    }
}
