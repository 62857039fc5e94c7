/*
 * Builds the "content-updated" event body, carrying every preference file with its full content.
 * The list is stored as given.
 */
package com.cyrarix.sdk.monitors.sharedprefs.event;

import com.cyrarix.sdk.core.message.Event;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceFileInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Sent as "content-updated" with every preference file and its content.
 */
@Event("content-updated")
public class PreferenceContentUpdatedEvent {
    @JsonProperty("files")
    public final List<PreferenceFileInfo> files;

    public PreferenceContentUpdatedEvent(List<PreferenceFileInfo> files) {
        this.files = files;
    }
}
