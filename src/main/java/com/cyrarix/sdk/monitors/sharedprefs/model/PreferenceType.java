package com.cyrarix.sdk.monitors.sharedprefs.model;

import java.util.Locale;

/**
 * The types a preference value can have; the lower-case name is the wire form.
 */
public enum PreferenceType {
    LONG, INTEGER, FLOAT, STRING, BOOLEAN, STRING_SET;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
