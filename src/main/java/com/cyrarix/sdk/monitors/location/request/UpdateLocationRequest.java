/*
 * Request "location.get-last-location" has no parameters; its answer wraps one Location copied
 * into a LocationData under the key "location".
 */
package com.cyrarix.sdk.monitors.location.request;

import android.location.Location;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.cyrarix.sdk.monitors.location.model.LocationData;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Asks for the last known location.
 */
@Request("location.get-last-location")
public class UpdateLocationRequest implements AnsRequest<UpdateLocationRequest.Response> {

    @RequestResponse
    public static class Response {
        @JsonProperty("location")
        public final LocationData location;

        /**
         * Copies through LocationData, so a null location throws here rather than producing an
         * empty answer.
         */
        public Response(Location location) {
            this.location = new LocationData(location);
        }
    }
}
