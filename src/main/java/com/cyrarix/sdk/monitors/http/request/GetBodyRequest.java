/*
 * Request message routed under http.get-body that asks for the body bytes of an HTTP exchange. The
 * exchange is named by requestUid, and httpType picks the request side or the response side. The
 * reply is a Body that wraps the raw bytes.
 */
package com.cyrarix.sdk.monitors.http.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("http.get-body")
public class GetBodyRequest implements AnsRequest<GetBodyRequest.Body> {

    /**
     * Named values for the httpType field; nothing in this class checks that type holds one of
     * them.
     */
    public static final String HTTP_TYPE_REQUEST = "request";
    public static final String HTTP_TYPE_RESPONSE = "response";

    @JsonProperty("httpType")
    public String type;

    @JsonProperty("requestUid")
    public String requestUid;

    /**
     * Response type of this request, serialized with a single bytes field.
     */
    @RequestResponse
    public static class Body {

        @JsonProperty("bytes")
        public final byte[] bytes;

        public Body(byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] getBytes() {
            return bytes;
        }
    }
}
