/*
 * Settings for the LocationManager-based tracker: update interval, defaulting to 1000 ms, and
 * minimum distance, defaulting to 0. The builder only wraps a default instance, and build returns
 * that same object.
 */
package com.cyrarix.sdk.monitors.location.tracker;

public class LocationConfig {

    public long interval = 1000;
    public float minDistance;

    public LocationConfig() {

    }

    public long getInterval() {
        return interval;
    }

    public float getMinDistance() {
        return minDistance;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public LocationConfig config;

        public Builder() {
            this.config = new LocationConfig();
        }

        public LocationConfig build() {
            return config;
        }
    }
}
