package analytics.upload;

import com.instabug.library.analytics.AnalyticsObserver;
import com.instabug.library.analytics.network.InstabugAnalyticsUploaderService;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.network.Request;
import com.instabug.library.util.InstabugSDKLogger;

/**
 * a callback that gets called with the service when the network reports a success
 * or a failure,  we use it to clear the db and update the last upload time value in the sdk
 * as well.
 */
public class UploadCallbacks implements Request.Callbacks {

    public final InstabugAnalyticsUploaderService service;

    public UploadCallbacks(InstabugAnalyticsUploaderService service) {
        this.service = service;
    }

    @Override
    public void onSucceeded(Object responseBody) {
        // The upload time is stored before the tables are cleared, so it is already set if a
        // delete throws.
        AnalyticsObserver.setLastUploadedAt(System.currentTimeMillis(), service);
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        // A null where clause with no arguments removes every row in the table.
        db.delete("sdk_event", null, null);
        db.close();

        // Each table gets its own open and close pair.
        db = DatabaseManager.getInstance().openDatabase();
        db.delete("sdk_api", null, null);
        db.close();
    }

    @Override
    public void onFailed(Object error) {
        // The error must be a Throwable, because it is cast before logging.
        InstabugSDKLogger.e(InstabugAnalyticsUploaderService.class, ((Throwable) error).getMessage(), ((Throwable) error));
    }
}
