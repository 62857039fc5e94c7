package com.cyrarix.sdk.monitors.location.tracker;

import android.app.PendingIntent;

/**
 * No location can be had; errorResolution, when not null, opens the settings that fix it.
 */
public class LocationUnavailableException extends Exception {
    public final PendingIntent errorResolution;

    public LocationUnavailableException(PendingIntent errorResolution) {
        super("Location is unavailable");
        this.errorResolution = errorResolution;
    }
}
