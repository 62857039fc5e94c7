package com.cyrarix.sdk.monitors.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Command registry keeps all registered commands.
 * Commands are defined by classes which are marked by
 * {@link com.cyrarix.sdk.monitors.commands.annotations.Command} annotation, these classes should extend
 * {@link BaseCommand}. Each command contains a set of arguments - fields with
 * {@link com.cyrarix.sdk.monitors.commands.annotations.Argument} annotation.
 */
public class CommandRegistry {

    public final CommandParser parser;
    public Map<String, CommandEntry> commands;

    public CommandRegistry() {
        commands = new HashMap<>();
        parser = new CommandParser();
    }

    /**
     * The key joins category and name with a dot. For example, category "db" and name "clear" give
     * "db.clear".
     */
    private synchronized String makeKey(String category, String name) {
        return String.format("%s.%s", category, name);
    }

    public synchronized <R, T extends BaseCommand<R>> void register(Class<T> commandClass, CommandCallback<R, T> callback) {
        CommandEntry<R, T> entry = parser.parseCommand(commandClass, callback);
        String key = makeKey(entry.schema.category, entry.schema.name);
        // Registering the same category and name again replaces the earlier entry.
        commands.put(key, entry);
    }

    public synchronized List<CommandEntry> getCommands() {
        // Returns a copy so callers can iterate without holding the lock.
        return new ArrayList<>(commands.values());
    }

    public synchronized CommandEntry findCommand(String category, String name) {
        return commands.get(makeKey(category, name));
    }

}
