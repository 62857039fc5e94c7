/*
 * Handles a request to remove one key from a named preferences file, answering with an error when
 * the key is absent.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceDeleteRequest;

public class PreferenceDeleteHandler implements AnsRequestHandler<PreferenceDeleteRequest, PreferenceDeleteRequest.DeleteResponse> {

    public final SharedPreferencesMonitor monitor;

    public PreferenceDeleteHandler(SharedPreferencesMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handle(int id, PreferenceDeleteRequest request, AnsRequestResponder<PreferenceDeleteRequest.DeleteResponse> responder) {
        // getSharedPreferences gives an empty instance for a name with no file, so an unknown file
        // ends in the key error below.
        SharedPreferences sharedPreferences = monitor.getMonitorContext().getSharedPreferences(request.fileName, Context.MODE_PRIVATE);
        if (!sharedPreferences.contains(request.preferenceKey)) {
            responder.error("No preference with given key");
        } else {
            // A PreferenceFileListener registered on this file then sees the key missing and sends
            // a PreferenceRemovedEvent.
            sharedPreferences.edit().remove(request.preferenceKey).apply();
            responder.respond(new PreferenceDeleteRequest.DeleteResponse(request.fileName, request.preferenceKey));
        }
    }
}
