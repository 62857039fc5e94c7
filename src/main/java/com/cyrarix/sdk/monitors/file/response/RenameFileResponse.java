/*
 * Immutable reply to a rename request; Jackson writes it as a single "success" flag fixed at
 * construction.
 */
package com.cyrarix.sdk.monitors.file.response;

import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@RequestResponse
public class RenameFileResponse {

    @JsonProperty("success")
    public final boolean success;

    public RenameFileResponse(boolean success) {
        this.success = success;
    }
}
