/*
 * Runs one remote command. It looks up the entry by category and name, converts the request's
 * params into an instance of the entry's command class with the shared Jackson mapper, and hands
 * it to the entry's callback with a responder wrapping the router's. The callback completes the
 * request; this handler answers only on failure.
 */
package com.cyrarix.sdk.monitors.commands;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.commands.requests.ExecuteCommandRequest;

public class ExecuteCommandHandler implements AnsRequestHandler<ExecuteCommandRequest, ExecuteCommandRequest.Response> {

    public final CommandsMonitor monitor;

    public ExecuteCommandHandler(CommandsMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handle(int requestId, ExecuteCommandRequest request, AnsRequestResponder<ExecuteCommandRequest.Response> responder) {
        try {
            CommandEntry commandEntry = CommandsMonitor.getRegistry(monitor).findCommand(request.category, request.name);
            if (commandEntry == null) {
                throw new IllegalArgumentException(String.format("Command '%s-%s' is not found", request.category, request.name));
            }

            BaseCommand command = (BaseCommand) CommandsMonitor.getMapper(monitor).convertValue(request.params, commandEntry.commandClass);
            CommandResponder commandResponder = new CommandResponder(responder);
            commandEntry.callback.exec(command, commandResponder);
        } catch (Throwable t) {
            responder.error(t);
        }
    }

}
