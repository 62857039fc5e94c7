/*
 * Answers a listing request with the schema of every registered command. It reads a copy of the
 * registry's entries so that registrations during the loop do not affect it. The order is the
 * registry map's iteration order, which is not fixed.
 */
package com.cyrarix.sdk.monitors.commands;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.commands.requests.GetCommandsRequest;

import java.util.ArrayList;
import java.util.List;

public class GetCommandsHandler implements AnsRequestHandler<GetCommandsRequest, GetCommandsRequest.Response> {

    public final CommandsMonitor monitor;

    public GetCommandsHandler(CommandsMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handle(int requestId, GetCommandsRequest request, AnsRequestResponder<GetCommandsRequest.Response> responder) {
        List<CommandEntry> commands = CommandsMonitor.getRegistry(monitor).getCommands();
        List<Schema> schemas = new ArrayList<>();
        for (CommandEntry command : commands) {
            schemas.add(command.schema);
        }

        responder.respond(new GetCommandsRequest.Response(schemas));
    }
}
