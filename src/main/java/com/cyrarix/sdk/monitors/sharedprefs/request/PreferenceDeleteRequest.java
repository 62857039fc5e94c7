/*
 * Request "shared-prefs.delete" names one key inside one file. Its DeleteResponse returns the same
 * pair of names.
 */
package com.cyrarix.sdk.monitors.sharedprefs.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("shared-prefs.delete")
public class PreferenceDeleteRequest implements AnsRequest<PreferenceDeleteRequest.DeleteResponse> {
    /**
     * Both fields come from the request JSON and stay null when missing.
     */
    @JsonProperty("fileName")
    public String fileName;

    @JsonProperty("preferenceKey")
    public String preferenceKey;

    /**
     * The answer type, tied to the request via AnsRequest; it sends both names so the front end
     * can match the answer to the key it asked about.
     */
    @RequestResponse
    public static class DeleteResponse {
        @JsonProperty("fileName")
        public final String fileName;
        @JsonProperty("preferenceKey")
        public final String preferenceKey;

        public DeleteResponse(String fileName, String preferenceKey) {
            this.fileName = fileName;
            this.preferenceKey = preferenceKey;
        }
    }
}
