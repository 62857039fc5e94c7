/*
 * Request "shared-prefs.delete-file" names the file to delete. Its answer, DeleteFileResponse,
 * returns a file name.
 */
package com.cyrarix.sdk.monitors.sharedprefs.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("shared-prefs.delete-file")
public class PreferenceDeleteFileRequest implements AnsRequest<PreferenceDeleteFileRequest.DeleteFileResponse> {
    /**
     * Read from the incoming JSON; stays null if missing.
     */
    @JsonProperty("fileName")
    public String fileName;

    /**
     * Bound as the answer by AnsRequest's type argument.
     */
    @RequestResponse
    public static class DeleteFileResponse {
        @JsonProperty("fileName")
        public final String fileName;

        public DeleteFileResponse(String fileName) {
            this.fileName = fileName;
        }
    }
}
