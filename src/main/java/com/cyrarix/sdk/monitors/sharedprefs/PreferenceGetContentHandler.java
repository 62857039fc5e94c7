/*
 * Answers a content request with the PreferenceFileInfo of one named file, picked from infos built
 * for every file the source lists.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceFileInfo;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceGetContentRequest;

import java.util.List;
import java.util.Locale;

public class PreferenceGetContentHandler implements AnsRequestHandler<PreferenceGetContentRequest, PreferenceFileInfo> {
    public final SharedPreferencesMonitor monitor;

    public PreferenceGetContentHandler(SharedPreferencesMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handle(int id, PreferenceGetContentRequest request, AnsRequestResponder<PreferenceFileInfo> responder) {
        // Every known file is opened and converted on each request, even though only one is
        // returned.
        List<PreferenceFileInfo> fileInfos = PreferenceUtils.toFileInfos(monitor.source.provideApplicationSharedPreferences());
        for (PreferenceFileInfo part : fileInfos) {
            // The first exact name match wins. With files "a" and "settings", "settings" returns
            // the second, while "Settings" reaches the error.
            if (part.fileName.equals(request.fileName)) {
                responder.respond(part);
                return;
            }
        }
        responder.error(
                String.format(Locale.US, "Shared preferences with name %s was not found",
                        request.fileName));
    }
}
