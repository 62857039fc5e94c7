package com.cyrarix.sdk.monitors.file.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.monitors.file.response.DeleteFileResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Binds this class to the "file-system.delete-item" command; the answer type is
 * DeleteFileResponse.
 */
@Request("file-system.delete-item")
public class DeleteFileRequest implements AnsRequest<DeleteFileResponse> {

    @JsonProperty("path")
    public String path;
}
