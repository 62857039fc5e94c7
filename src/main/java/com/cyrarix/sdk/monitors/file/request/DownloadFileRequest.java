package com.cyrarix.sdk.monitors.file.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.monitors.file.response.DownloadFileResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Binds this class to the "file-system.download-item" command; the answer type is
 * DownloadFileResponse.
 */
@Request("file-system.download-item")
public class DownloadFileRequest implements AnsRequest<DownloadFileResponse> {

    @JsonProperty("path")
    public String path;
}
