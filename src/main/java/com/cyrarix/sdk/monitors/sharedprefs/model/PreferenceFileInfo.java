package com.cyrarix.sdk.monitors.sharedprefs.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * A preference file's name and its content, key to value.
 */
public final class PreferenceFileInfo {
    @JsonProperty("fileName")
    public final String fileName;
    @JsonProperty("content")
    public final Map<String, PreferenceValue> content;

    public PreferenceFileInfo(String fileName, Map<String, PreferenceValue> content) {
        this.fileName = fileName;
        this.content = content;
    }
}
