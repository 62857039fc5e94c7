/*
 * Answers a files request with a PreferenceFileInfo for every preferences file the monitor's
 * source currently lists.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceFileInfo;
import com.cyrarix.sdk.monitors.sharedprefs.request.PreferenceGetFilesRequest;

import java.util.List;

public class PreferenceGetFilesHandler implements AnsRequestHandler<PreferenceGetFilesRequest, PreferenceGetFilesRequest.GetFilesResponse> {
    public final SharedPreferencesMonitor monitor;

    public PreferenceGetFilesHandler(SharedPreferencesMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handle(int id, PreferenceGetFilesRequest request,
                       AnsRequestResponder<PreferenceGetFilesRequest.GetFilesResponse> responder) {
        // Nothing is cached: each request reopens the files and rebuilds the infos. The answer
        // reflects the source's file list at that moment, which after the first scan is kept by
        // the folder observer.
        List<PreferenceFileInfo> files = PreferenceUtils.toFileInfos(
                monitor.source.provideApplicationSharedPreferences()
        );
        responder.respond(new PreferenceGetFilesRequest.GetFilesResponse(files));
    }
}
