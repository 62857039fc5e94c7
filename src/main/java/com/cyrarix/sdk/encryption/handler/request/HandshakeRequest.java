package com.cyrarix.sdk.encryption.handler.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("system.handshake")
public class HandshakeRequest implements AnsRequest<HandshakeRequest.Response> {
    @JsonProperty("clientId")
    public String clientId;

    @JsonProperty("data")
    public byte[] data;

    @RequestResponse
    public static class Response {
        @JsonProperty("data")
        public final byte[] data;

        public Response(byte[] data) {
            this.data = data;
        }
    }
}
