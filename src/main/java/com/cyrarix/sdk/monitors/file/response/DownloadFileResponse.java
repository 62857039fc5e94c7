/*
 * Immutable reply that holds downloaded file bytes under "content"; the array is stored as passed,
 * not copied.
 */
package com.cyrarix.sdk.monitors.file.response;

import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@RequestResponse
public class DownloadFileResponse {

    @JsonProperty("content")
    public final byte[] content;

    public DownloadFileResponse(byte[] content) {
        this.content = content;
    }
}
