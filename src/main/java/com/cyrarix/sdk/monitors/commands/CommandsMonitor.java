/*
 * Exposes the command registry over the request router under the id commands. setup binds two
 * handlers: one lists the schemas of all registered commands, and one runs a named command. The
 * handlers reach the shared registry and the JSON mapper through the static accessors.
 */
package com.cyrarix.sdk.monitors.commands;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.monitors.commands.requests.ExecuteCommandRequest;
import com.cyrarix.sdk.monitors.commands.requests.GetCommandsRequest;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class CommandsMonitor extends Monitor {

    public final CommandRegistry registry;
    public final ObjectMapper mapper;

    public CommandsMonitor(CommandRegistry registry) {
        mapper = new ObjectMapper();
        // Unknown properties are ignored, so request params with keys that match no field in the
        // command class still convert instead of failing.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        this.registry = registry;
    }

    public static CommandRegistry getRegistry(CommandsMonitor monitor) {
        return monitor.registry;
    }

    public static ObjectMapper getMapper(CommandsMonitor monitor) {
        return monitor.mapper;
    }

    @Override
    public void setup() {
        on(GetCommandsRequest.class, new GetCommandsHandler(this));
        on(ExecuteCommandRequest.class, new ExecuteCommandHandler(this));
    }

    @Override
    public String getId() {
        return "commands";
    }

}
