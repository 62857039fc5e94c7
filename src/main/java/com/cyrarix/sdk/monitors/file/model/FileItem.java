package com.cyrarix.sdk.monitors.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of a listed directory.
 */
public class FileItem {
    @JsonProperty("name")
    public final String name;
    @JsonProperty("path")
    public final String path;
    @JsonProperty("directory")
    public final boolean directory;
    @JsonProperty("size")
    public final long size;

    public FileItem(String name, String path, boolean directory, long size) {
        this.name = name;
        this.path = path;
        this.directory = directory;
        this.size = size;
    }
}
