/*
 * Builds a CommandEntry from a command class by reflection. The class must carry @Command, whose
 * value and category become the schema's name and category. Each declared field annotated with
 * @Argument becomes one schema argument, with its name, default value, requiredness and a
 * JSON-style type word. The class's field types therefore decide whether registration succeeds.
 */
package com.cyrarix.sdk.monitors.commands;

import com.cyrarix.sdk.monitors.commands.annotations.Argument;
import com.cyrarix.sdk.monitors.commands.annotations.Command;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CommandParser {

    public CommandParser() {
    }

    public <R, T extends BaseCommand<R>> CommandEntry<R, T> parseCommand(Class<T> commandClass, CommandCallback<R, T> callback) {
        Command command = commandClass.getAnnotation(Command.class);
        if (command == null) {
            throw new IllegalArgumentException("BaseCommand should be annotated with @Command annotation");
        }

        String name = command.value();
        String category = command.category();
        List<Schema.Field> arguments = collectArguments(commandClass);

        Schema schema = new Schema(name, category, false, arguments);
        return new CommandEntry<>(schema, commandClass, callback);
    }

    private <R, T extends BaseCommand<R>> List<Schema.Field> collectArguments(Class<T> commandClass) {
        List<Schema.Field> arguments = new ArrayList<>();
        Field[] declaredFields = commandClass.getDeclaredFields();

        for (Field field : declaredFields) {
            for (Annotation annotation : field.getDeclaredAnnotations()) {
                if (annotation instanceof Argument) {
                    Argument argumentAnnotation = ((Argument) annotation);

                    String fieldName = field.getName();
                    String defaultValue = argumentAnnotation.defaultValue();
                    // Checked before the Field is built, so one unsupported field type makes the
                    // whole parse fail.
                    Schema.Field.Type fieldType = mapFieldType(field.getType());
                    boolean isRequired = argumentAnnotation.isRequired();
                    // For example, a field declared as int count with @Argument gives a Field
                    // named count with type string number and the annotation's default value and
                    // required flag.
                    Schema.Field argument = new Schema.Field(fieldName, defaultValue, fieldType.getValue(), isRequired);
                    arguments.add(argument);
                }
            }
        }
        return arguments;
    }

    /**
     * Boxed and primitive forms map to the same type, so Integer and int both give NUMBER. Any
     * other type, such as long or a list, throws IllegalArgumentException naming the type.
     */
    private Schema.Field.Type mapFieldType(Class<?> type) {
        if (type.equals(String.class)) {
            return Schema.Field.Type.STRING;
        }
        if (type.equals(Integer.class)) {
            return Schema.Field.Type.NUMBER;
        }
        if (type.equals(int.class)) {
            return Schema.Field.Type.NUMBER;
        }
        if (type.equals(Float.class)) {
            return Schema.Field.Type.NUMBER;
        }
        if (type.equals(float.class)) {
            return Schema.Field.Type.NUMBER;
        }
        if (type.equals(Double.class)) {
            return Schema.Field.Type.NUMBER;
        }
        if (type.equals(double.class)) {
            return Schema.Field.Type.NUMBER;
        }
        if (type.equals(Boolean.class)) {
            return Schema.Field.Type.BOOLEAN;
        }
        if (type.equals(boolean.class)) {
            return Schema.Field.Type.BOOLEAN;
        }
        throw new IllegalArgumentException(String.format("Unsupported type: %s", type));
    }

}
