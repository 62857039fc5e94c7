/*
 * Answers a get-value request by reading one key from a named file with the monitor's
 * PreferenceReader, echoing file, key and typed value.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceValue;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceGetValueRequest;

public class PreferenceGetValueHandler implements AnsRequestHandler<PreferenceGetValueRequest, PreferenceGetValueRequest.GetValueResponse> {
    public final SharedPreferencesMonitor monitor;

    public PreferenceGetValueHandler(SharedPreferencesMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handle(int id, PreferenceGetValueRequest request, AnsRequestResponder<PreferenceGetValueRequest.GetValueResponse> responder) {
        try {
            // preferenceReader is set in the monitor's initialize. A missing key throws
            // PreferenceNotFoundException, which becomes an error response carrying that
            // exception; other exceptions are not caught here.
            PreferenceValue value = monitor.preferenceReader.readPreference(request.fileName, request.key);
            responder.respond(new PreferenceGetValueRequest.GetValueResponse(request.fileName, request.key, value));
        } catch (PreferenceNotFoundException e) {
            responder.error(e);
        }
    }
}
