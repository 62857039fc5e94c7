package com.cyrarix.sdk.core.util;

public final class StringSanitizer {
    private StringSanitizer() {}

    /**
     * Never null: drops control characters and surrounding blanks.
     */
    public static String sanitize(String value) {
        return value == null ? "" : value.replaceAll("\\p{Cntrl}", "").trim();
    }
}
