/*
 * Holds the JSON shape that describes a command to remote callers. The @JsonProperty names fix the
 * keys as name, category, typed and arguments, and each argument has name, defaultValue, type and
 * isRequired.
 */
package com.cyrarix.sdk.monitors.commands;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Schema {

    public static class Field {

        /**
         * Maps Java field types to the three words sent in schemas; getValue returns number,
         * string or boolean.
         */
        public enum Type {
            NUMBER("number"),
            STRING("string"),
            BOOLEAN("boolean");

            public String value;

            Type(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }
        }

        @JsonProperty("name")
        public final String name;

        @JsonProperty("defaultValue")
        public final String defaultValue;

        @JsonProperty("type")
        public final String type;

        @JsonProperty("isRequired")
        public final boolean isRequired;

        public Field(String name, String defaultValue, String type, boolean isRequired) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.type = type;
            this.isRequired = isRequired;
        }
    }

    @JsonProperty("name")
    public final String name;

    @JsonProperty("category")
    public final String category;

    /**
     * The parser always sets this to false.
     */
    @JsonProperty("typed")
    public final boolean typed;

    @JsonProperty("arguments")
    public final List<Field> arguments;

    public Schema(String name, String category, boolean typed, List<Field> arguments) {
        this.name = name;
        this.category = category;
        this.typed = typed;
        this.arguments = arguments;
    }

}
