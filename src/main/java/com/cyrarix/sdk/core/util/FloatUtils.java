package com.cyrarix.sdk.core.util;

/**
 * Rounding for the figures the SDK reports.
 */
public final class FloatUtils {

    private FloatUtils() {
    }

    /**
     * Rounds to two decimals, e.g. 12.3456 becomes 12.35.
     */
    public static float round(float value) {
        return Math.round(value * 100f) / 100f;
    }
}
