/*
 * Builds the "preference-updated" event body, naming the file and key that changed and carrying
 * the new value with its type.
 */
package com.cyrarix.sdk.monitors.sharedprefs.event;

import com.cyrarix.sdk.core.message.Event;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceValue;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Sent as "preference-updated" when a key gets a new value.
 */
@Event("preference-updated")
public class PreferenceUpdatedEvent {
    @JsonProperty("fileName")
    public final String fileName;
    @JsonProperty("key")
    public final String key;
    /**
     * Carries the value's type next to the raw value, so the receiver can tell, for example, an
     * int from a long.
     */
    @JsonProperty("value")
    public final PreferenceValue value;

    public PreferenceUpdatedEvent(String fileName, String key, PreferenceValue value) {
        this.fileName = fileName;
        this.key = key;
        this.value = value;
    }
}
