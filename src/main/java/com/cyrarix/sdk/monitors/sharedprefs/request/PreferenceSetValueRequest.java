/*
 * Request "shared-prefs.set-value" names a file and a key and carries the new value together with
 * its type. Its SetValueResponse echoes the same three parts.
 */
package com.cyrarix.sdk.monitors.sharedprefs.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceValue;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("shared-prefs.set-value")
public class PreferenceSetValueRequest implements AnsRequest<PreferenceSetValueRequest.SetValueResponse> {
    @JsonProperty("fileName")
    public String fileName;

    @JsonProperty("key")
    public String key;

    /**
     * The type inside tells the writer how to store the raw value; a value with no known type
     * leads to UnsupportedPreferenceTypeException.
     */
    @JsonProperty("value")
    public PreferenceValue value;

    /**
     * The answer type, tied to the request via AnsRequest's type argument.
     */
    @RequestResponse
    public static class SetValueResponse {
        @JsonProperty("fileName")
        public final String fileName;
        @JsonProperty("key")
        public final String key;
        @JsonProperty("value")
        public final PreferenceValue value;

        public SetValueResponse(String fileName, String key, PreferenceValue value) {
            this.fileName = fileName;
            this.key = key;
            this.value = value;
        }
    }
}
