/*
 * Carries the position to mock, filled from the request's JSON, and turns it into Android Location
 * objects. createMockLocation is called once per provider name and gives each provider its own
 * Location built from the same fields. The answer is a Response with one boolean under "result".
 */
package com.cyrarix.sdk.monitors.location.request;

import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Makes every location provider report the given position until mocking stops.
 */
@Request("location.mock-location")
public class MockLocationRequest implements AnsRequest<MockLocationRequest.Response> {
    /**
     * Degrees; stays 0.0 when the JSON omits it, as does longitude.
     */
    @JsonProperty("latitude")
    public double latitude;

    @JsonProperty("longitude")
    public double longitude;

    /**
     * Defaults to 1 when the JSON leaves it out.
     */
    @JsonProperty("accuracy")
    public float accuracy = 1f;

    /**
     * Copied into each mock fix's extras; a null id is stored as null.
     */
    @JsonProperty("mockID")
    public String mockId;

    /**
     * The mock fix for one provider; its extras carry the "mockID".
     */
    public Location createMockLocation(String provider) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        // Time and elapsed-realtime are both stamped at build time: Android treats a Location
        // lacking either one, or lacking accuracy, as incomplete and rejects it as a mock fix.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        // Lets code reading the fix tell it came from this mock request.
        extras.putString("mockID", mockId);
        location.setExtras(extras);
        return location;
    }

    @RequestResponse
    public static class Response {
        @JsonProperty("result")
        public final boolean result;

        public Response(boolean result) {
            this.result = result;
        }
    }
}
