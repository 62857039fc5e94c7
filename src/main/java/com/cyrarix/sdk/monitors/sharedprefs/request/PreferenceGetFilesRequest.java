/*
 * Request "shared-prefs.get-files" takes no parameters. Its answer lists files in the same
 * PreferenceFileInfo form that toFileInfos builds, each with its full content.
 */
package com.cyrarix.sdk.monitors.sharedprefs.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceFileInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@Request("shared-prefs.get-files")
public class PreferenceGetFilesRequest implements AnsRequest<PreferenceGetFilesRequest.GetFilesResponse> {
    /**
     * Bound through AnsRequest's type argument; the list goes out under the key "files".
     */
    @RequestResponse
    public static class GetFilesResponse {
        @JsonProperty("files")
        public final List<PreferenceFileInfo> files;

        public GetFilesResponse(List<PreferenceFileInfo> files) {
            this.files = files;
        }
    }
}
