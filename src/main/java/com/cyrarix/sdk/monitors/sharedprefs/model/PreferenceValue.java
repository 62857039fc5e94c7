/*
 * Pairs a raw preference value with its type, both when sending and when a request is read. The
 * @JsonCreator constructor lets Jackson build it from incoming JSON.
 */
package com.cyrarix.sdk.monitors.sharedprefs.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One stored value with its type.
 */
public final class PreferenceValue {
    @JsonProperty("value")
    public final Object value;
    @JsonProperty("type")
    public final PreferenceType type;

    @JsonCreator
    public PreferenceValue(@JsonProperty("value") Object value, @JsonProperty("type") PreferenceType type) {
        // An Object comes back from JSON as a generic type, for example a list for a string set,
        // so type records what it stands for.
        this.value = value;
        this.type = type;
    }
}
