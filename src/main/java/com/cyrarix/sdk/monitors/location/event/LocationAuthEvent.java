/*
 * Event message named "tracking-status-updated" that carries one boolean, serialized by Jackson
 * under the JSON key "location".
 */
package com.cyrarix.sdk.monitors.location.event;

import com.cyrarix.sdk.core.message.Event;
import com.fasterxml.jackson.annotation.JsonProperty;

@Event("tracking-status-updated")
public class LocationAuthEvent {

    @JsonProperty("location")
    public boolean isEnable;

    public LocationAuthEvent(boolean isEnable) {
        this.isEnable = isEnable;
    }
}
