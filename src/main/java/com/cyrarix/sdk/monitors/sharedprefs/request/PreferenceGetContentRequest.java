/*
 * Request "shared-prefs.get-content" names one file; its answer is a PreferenceFileInfo directly,
 * with no wrapper type.
 */
package com.cyrarix.sdk.monitors.sharedprefs.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceFileInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("shared-prefs.get-content")
public class PreferenceGetContentRequest implements AnsRequest<PreferenceFileInfo> {
    @JsonProperty("fileName")
    public String fileName;
}
