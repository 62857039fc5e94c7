package com.cyrarix.sdk.monitors.sharedprefs.event;

import com.cyrarix.sdk.core.message.Event;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Sent as "preference-removed" when a key is gone from its file.
 */
@Event("preference-removed")
public class PreferenceRemovedEvent {
    @JsonProperty("fileName")
    public final String fileName;
    @JsonProperty("key")
    public final String key;

    public PreferenceRemovedEvent(String fileName, String key) {
        this.fileName = fileName;
        this.key = key;
    }
}
