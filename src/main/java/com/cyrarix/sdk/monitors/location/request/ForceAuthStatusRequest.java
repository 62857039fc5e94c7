/*
 * Request "location.force-auth" carries no parameters; its answer is the nested Response holding a
 * single boolean sent under "result".
 */
package com.cyrarix.sdk.monitors.location.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Asks the user for the location permission when the app lacks it.
 */
@Request("location.force-auth")
public class ForceAuthStatusRequest implements AnsRequest<ForceAuthStatusRequest.Response> {

    /**
     * Named as AnsRequest's type argument, which ties this answer type to the request.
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
