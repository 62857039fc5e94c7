/*
 * Answers the debug command that asks for a test log: it writes an INFO "Test log" entry under the
 * command's tag through Logger, then sends an empty reply.
 */
package com.cyrarix.sdk.monitors.log;

import com.cyrarix.sdk.monitors.commands.CommandCallback;
import com.cyrarix.sdk.monitors.commands.CommandResponder;
import com.cyrarix.sdk.monitors.log.commands.SendTestLogCommand;

public class LogMessageCallback implements CommandCallback<Void, SendTestLogCommand> {
    public final LogMonitor monitor;

    public LogMessageCallback(LogMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void exec(SendTestLogCommand command, CommandResponder<Void> responder) {
        Logger.i(command.tag, "Test log");
        responder.respondEmpty();
    }
}
