// Stand-in for the bug-report SDK's session uploader service (the SDK is not served): sends finished sessions to the backend and drops the sent ones.
package com.instabug.library.network.worker.uploader;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.network.NetworkManager;
import com.instabug.library.network.Request;
import com.instabug.library.network.RequestResponse;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

public class InstabugSessionUploaderService extends ContextWrapper {

    public InstabugSessionUploaderService(Context base) {
        super(base);
    }

    public static void a(Context context, Intent intent) {
        final Context app = context.getApplicationContext();
        PoolProvider.postIOTask(new Runnable() {
            @Override
            public void run() {
                new InstabugSessionUploaderService(app).upload();
            }
        });
    }

    void upload() {
        synchronized (InstabugSessionUploaderService.class) {
            send();
        }
    }

    private void send() {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        try (Cursor cursor = db.query("SELECT id, started_at, duration FROM session", null)) {
            while (cursor.moveToNext()) {
                Request request = new Request(Request.Endpoint.SESSIONS, NetworkManager.RequestType.NORMAL)
                        .setRequestMethod(Request.RequestMethod.Post)
                        .addParameter("app_token", SettingsManager.getInstance().getAppToken())
                        .addParameter("uuid", SettingsManager.getInstance().getUuid())
                        .addParameter("started_at", cursor.getLong(1))
                        .addParameter("duration", cursor.getLong(2));
                RequestResponse response = new NetworkManager().doRequest(request).blockingFirst();
                if (response.getResponseCode() >= 300) {
                    InstabugSDKLogger.w("SessionUploader", "session upload answered " + response.getResponseCode());
                    break;
                }
                db.delete("session", "id = ?", new String[]{cursor.getString(0)});
            }
        } catch (RuntimeException e) {
            InstabugSDKLogger.e(InstabugSessionUploaderService.class, "session upload failed", e);
        }
        db.close();
    }
}
