/*
 * Handles a clean-file request by removing every key in the named preferences file through the
 * monitor, then echoes the file name back.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceCleanFileRequest;

public class PreferenceCleanFileHandler implements AnsRequestHandler<PreferenceCleanFileRequest, PreferenceCleanFileRequest.CleanFileResponse> {
    public final SharedPreferencesMonitor monitor;

    public PreferenceCleanFileHandler(SharedPreferencesMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handle(int id, PreferenceCleanFileRequest request, AnsRequestResponder<PreferenceCleanFileRequest.CleanFileResponse> responder) {
        // apply() writes to disk in the background and the file's existence is not checked, so a
        // response is sent for any name.
        monitor.clearPreferences(request.fileName);
        responder.respond(new PreferenceCleanFileRequest.CleanFileResponse(request.fileName));
    }
}
