/*
 * Runs a parsed command and answers through the given responder.
 */
package com.cyrarix.sdk.monitors.commands;

public interface CommandCallback<R, T extends BaseCommand<R>> {

    void exec(T command, CommandResponder<R> commandResponder);

}
