/*
 * Request "shared-prefs.get-value" names a file and a key. Its GetValueResponse echoes both names
 * with the stored value and its type, letting the caller match the answer to its question.
 */
package com.cyrarix.sdk.monitors.sharedprefs.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceValue;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("shared-prefs.get-value")
public class PreferenceGetValueRequest implements AnsRequest<PreferenceGetValueRequest.GetValueResponse> {
    /**
     * Both fields come from the request JSON; a missing one stays null.
     */
    @JsonProperty("fileName")
    public String fileName;

    @JsonProperty("key")
    public String key;

    @RequestResponse
    public static class GetValueResponse {
        @JsonProperty("fileName")
        public final String fileName;
        @JsonProperty("key")
        public final String key;
        /**
         * Wrapped in PreferenceValue, so the type travels with the raw value.
         */
        @JsonProperty("value")
        public final PreferenceValue value;

        public GetValueResponse(String fileName, String key, PreferenceValue value) {
            this.fileName = fileName;
            this.key = key;
            this.value = value;
        }
    }
}
