package com.cyrarix.sdk.monitors.commands.requests;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.cyrarix.sdk.monitors.commands.Schema;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@Request("commands.get-commands")
public class GetCommandsRequest implements AnsRequest<GetCommandsRequest.Response> {

    @RequestResponse
    public static class Response {
        @JsonProperty("commands")
        public final List<Schema> commands;

        public Response(List<Schema> commands) {
            this.commands = commands;
        }
    }
}
