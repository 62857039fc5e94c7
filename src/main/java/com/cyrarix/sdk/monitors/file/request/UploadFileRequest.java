/*
 * Request message tagged "file-system.upload-item" that is answered by an UploadFileResponse; it
 * carries a target path and the raw bytes to write.
 */
package com.cyrarix.sdk.monitors.file.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.monitors.file.response.UploadFileResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("file-system.upload-item")
public class UploadFileRequest implements AnsRequest<UploadFileResponse> {

    @JsonProperty("path")
    public String path;

    @JsonProperty("content")
    public byte[] content;

    @Override
    public String toString() {
        // Prints only the path, so logging a request never writes out the content bytes.
        return "UploadFileRequest{" +
                "path='" + path + '\'' +
                '}';
    }
}
