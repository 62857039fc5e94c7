/*
 * Binds a command's published schema to the class its parameters are converted into and the
 * callback that executes it.
 */
package com.cyrarix.sdk.monitors.commands;

public class CommandEntry<R, T extends BaseCommand<R>> {

    public final Schema schema;
    public final CommandCallback<R, T> callback;
    public final Class<T> commandClass;

    public CommandEntry(Schema schema, Class<T> commandClass, CommandCallback<R, T> callback) {
        this.schema = schema;
        this.commandClass = commandClass;
        this.callback = callback;
    }

}
