package com.cyrarix.sdk.monitors.commands.requests;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

@Request("commands.execute-command")
public class ExecuteCommandRequest implements AnsRequest<ExecuteCommandRequest.Response> {
    @JsonProperty("category")
    public String category;

    @JsonProperty("name")
    public String name;

    @JsonProperty("params")
    public Map<String, Object> params;

    @RequestResponse
    public static class Response {
        @JsonProperty("result")
        public final Object result;

        public Response(Object result) {
            this.result = result;
        }
    }
}
