/*
 * Reply that lists a directory's entries as FileItem objects under "files"; the list reference is
 * kept as passed, so later changes to it show through.
 */
package com.cyrarix.sdk.monitors.file.response;

import com.cyrarix.sdk.core.message.RequestResponse;
import com.cyrarix.sdk.monitors.file.model.FileItem;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@RequestResponse
public class ListDirResponse {

    @JsonProperty("files")
    public final List<FileItem> files;

    public ListDirResponse(List<FileItem> files) {
        this.files = files;
    }
}
