/*
 * Listens for session events and, once a session finishes, flushes pending log output on an IO
 * pool thread and gives every file in the log directory to a SyncLogsRunnable, along with the app
 * token and the user's UUID. The same object is also the request callbacks. A success response is
 * read as a list of file paths, and each path is deleted. A failure is only logged.
 */
package app.logs.upload;

import android.content.Context;

import com.instabug.library.Instabug;
import com.instabug.library.logging.InstabugLog;
import com.instabug.library.network.NetworkManager;
import com.instabug.library.network.Request;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

import java.io.File;
import java.util.List;

import app.network.request.RequestMarker;
import instabug.sdk.delegate.logging.LogManager;
import instabug.sdk.delegate.session.state.SessionEvent;
import io.reactivex.functions.Consumer;

/**
 * Uploads the SDK's log files when a session finishes (user UUID and app token as the Basic
 * credentials) and deletes the files that were sent.
 */
public class LogSyncer implements Request.Callbacks, Consumer<SessionEvent> {
    public final LogSyncManager syncManager;

    public LogSyncer() {
        syncManager = LogSyncManager.getInstance(new NetworkManager(), new LogSyncHelper(), this, new RequestMarker());
    }

    @Override
    public void accept(SessionEvent event) {
        final Context context = Instabug.getApplicationContext();
        // Every event other than FINISH is ignored. So is any event that comes before an
        // application context exists, because the log directory is found through that context.
        if (event != SessionEvent.FINISH || context == null) return;
        // The flush, the directory listing and the sync run on an IO pool thread, so accept
        // returns at once.
        PoolProvider.postIOTask(new Runnable() {
            @Override
            public void run() {
                // Called before the directory is listed, so whatever it writes out is among the
                // files sent.
                LogManager.flush();
                File[] files = InstabugLog.getLogsDirectory(context).listFiles();
                // listFiles gives null for a missing or unreadable directory; both that case and
                // an empty directory end here with nothing sent.
                if (files != null && files.length > 0) {
                    String appToken = SettingsManager.getInstance().getAppToken();
                    // run() is called directly, so the sync stays on this IO thread and does not
                    // start another one.
                    new SyncLogsRunnable(LogSyncer.this, files, appToken, SettingsManager.getInstance().getUuid(), appToken).run();
                }
            }
        });
    }

    @Override
    public void onSucceeded(Object response) {
        // The response must be a List of path Strings. delete's result is not checked, so a file
        // that can't be removed stays and is listed again after the next finished session.
        for (Object path : (List) response) {
            new File((String) path).delete();
        }
    }

    @Override
    public void onFailed(Object error) {
        // The error object is cast to Throwable, so failures must arrive as one.
        InstabugSDKLogger.e(LogSyncer.class, "log upload failed", (Throwable) error);
    }
}
