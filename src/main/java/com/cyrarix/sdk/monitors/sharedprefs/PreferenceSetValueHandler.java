/*
 * Answers a set-value request by writing the value through the monitor's PreferenceWriter and
 * echoing file, key and value.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceSetValueRequest;

public class PreferenceSetValueHandler implements AnsRequestHandler<PreferenceSetValueRequest, PreferenceSetValueRequest.SetValueResponse> {
    public final SharedPreferencesMonitor monitor;

    public PreferenceSetValueHandler(SharedPreferencesMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handle(int id, PreferenceSetValueRequest request, AnsRequestResponder<PreferenceSetValueRequest.SetValueResponse> responder) {
        try {
            // The response repeats the requested value rather than re-reading the file, so a FLOAT
            // sent as a Double is answered as that Double.
            monitor.preferenceWriter.writePreference(request.fileName, request.key, request.value);
            responder.respond(new PreferenceSetValueRequest.SetValueResponse(request.fileName, request.key, request.value));
        } catch (UnsupportedPreferenceTypeException e) {
            // Only UnsupportedPreferenceTypeException becomes an error response; other exceptions
            // from the writer propagate.
            responder.error(e);
        }
    }
}
