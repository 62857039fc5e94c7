/*
 * Carries the arguments for one log upload and, when run, hands them to the syncer's manager, so
 * the upload can be scheduled on any thread or executor.
 */
package app.logs.upload;

import com.instabug.library.util.InstabugSDKLogger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class SyncLogsRunnable implements Runnable {

    public final File[] files;
    public final String password;
    public final String username;
    public final String appToken;
    public final LogSyncer syncer;

    public SyncLogsRunnable(final LogSyncer syncer, final File[] files, final String password, final String username, final String appToken) {
        this.syncer = syncer;
        this.files = files;
        this.password = password;
        this.username = username;
        this.appToken = appToken;
    }

    @Override
    public void run() {
        try {
            // Arrays.asList wraps the array without copying it, so changes made to the array after
            // construction are seen here.
            syncer.syncManager.uploadLogs(Arrays.asList(files), password, username, appToken);
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only logged; the callbacks are not told about it, and other
            // exceptions propagate out of run.
            InstabugSDKLogger.e(this, "error while syncing logs", e);
        }
    }
}
