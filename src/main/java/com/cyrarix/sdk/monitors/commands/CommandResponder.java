package com.cyrarix.sdk.monitors.commands;

import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.commands.requests.ExecuteCommandRequest;

/**
 * Responder passed to {@link CommandCallback#exec(BaseCommand, CommandResponder)}.
 * It completes the command request with a result or an error.
 *
 * @param <T> command result type
 */
public class CommandResponder<T> {

    public final AnsRequestResponder<ExecuteCommandRequest.Response> responder;

    public CommandResponder(AnsRequestResponder<ExecuteCommandRequest.Response> responder) {
        this.responder = responder;
    }

    /**
     * Completes the request with a null result.
     */
    public void respondEmpty() {
        responder.respond(new ExecuteCommandRequest.Response(null));
    }

    public void respond(T result) {
        responder.respond(new ExecuteCommandRequest.Response(result));
    }

    /**
     * Errors are passed to the request responder without wrapping, the same way
     * ExecuteCommandHandler reports its own failures.
     */
    public void respondError(String message) {
        responder.error(message);
    }

    public void respondError(Throwable t) {
        responder.error(t);
    }
}
