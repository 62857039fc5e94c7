/*
 * Request "shared-prefs.clean-file" names the file to act on. Its answer, CleanFileResponse, holds
 * a single file name.
 */
package com.cyrarix.sdk.monitors.sharedprefs.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("shared-prefs.clean-file")
public class PreferenceCleanFileRequest implements AnsRequest<PreferenceCleanFileRequest.CleanFileResponse> {
    /**
     * Set from the request's JSON; null when absent.
     */
    @JsonProperty("fileName")
    public String fileName;

    /**
     * The answer type, tied to the request through AnsRequest's type argument.
     */
    @RequestResponse
    public static class CleanFileResponse {
        @JsonProperty("fileName")
        public final String fileName;

        public CleanFileResponse(String fileName) {
            this.fileName = fileName;
        }
    }
}
