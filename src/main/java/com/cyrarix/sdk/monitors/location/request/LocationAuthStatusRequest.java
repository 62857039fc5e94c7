/*
 * Request "location.get-auth-status" takes no parameters; the answer is the nested Response, whose
 * one boolean goes out as "result".
 */
package com.cyrarix.sdk.monitors.location.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether the app holds the fine location permission.
 */
@Request("location.get-auth-status")
public class LocationAuthStatusRequest implements AnsRequest<LocationAuthStatusRequest.Response> {

    /**
     * The answer type bound through AnsRequest; marked as a request response.
     */
    @RequestResponse
    public static class Response {
        @JsonProperty("result")
        public final boolean result;

        public Response(boolean result) {
            this.result = result;
        }
    }
}
