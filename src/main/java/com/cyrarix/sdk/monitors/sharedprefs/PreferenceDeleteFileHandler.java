/*
 * Handles a delete-file request by asking the monitor's source to delete the named preferences
 * file, answering with the name on success.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceDeleteFileRequest;

public class PreferenceDeleteFileHandler implements AnsRequestHandler<PreferenceDeleteFileRequest, PreferenceDeleteFileRequest.DeleteFileResponse> {

    public final SharedPreferencesMonitor monitor;

    public PreferenceDeleteFileHandler(SharedPreferencesMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handle(int id, PreferenceDeleteFileRequest request, AnsRequestResponder<PreferenceDeleteFileRequest.DeleteFileResponse> responder) {
        // Any false result gets the same "File not found" message. That covers a missing file, a
        // failed delete, and, before API 24, a name resolving outside the preferences folder.
        boolean success = monitor.source.deleteSharedPreferences(request.fileName);
        if (success) {
            responder.respond(new PreferenceDeleteFileRequest.DeleteFileResponse(request.fileName));
        }else{
            responder.error("File not found");
        }
    }
}
