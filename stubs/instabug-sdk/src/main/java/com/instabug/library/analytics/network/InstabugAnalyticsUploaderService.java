// Stand-in for the bug-report SDK's analytics uploader service (the SDK is not served): sends sdk_event / sdk_api rows to the backend.
package com.instabug.library.analytics.network;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.network.NetworkManager;
import com.instabug.library.network.Request;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.threading.PoolProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.upload.UploadCallbacks;
import analytics.upload.UploadNetworkHolder;
import analytics.upload.UploadResponseHandler;

public class InstabugAnalyticsUploaderService extends ContextWrapper {

    public InstabugAnalyticsUploaderService(Context base) {
        super(base);
    }

    /**
     * Enqueues one upload run on the IO pool.
     */
    public static void a(Context context, Intent intent) {
        final Context app = context.getApplicationContext();
        PoolProvider.postIOTask(new Runnable() {
            @Override
            public void run() {
                new InstabugAnalyticsUploaderService(app).upload();
            }
        });
    }

    void upload() {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        JSONArray events = rows(db, "SELECT name, time FROM sdk_event");
        JSONArray apis = rows(db, "SELECT name, count FROM sdk_api");
        db.close();
        if (events.length() == 0 && apis.length() == 0) return;
        Request request = new Request(Request.Endpoint.ANALYTICS, NetworkManager.RequestType.NORMAL)
                .setRequestMethod(Request.RequestMethod.Post)
                .addParameter("app_token", SettingsManager.getInstance().getAppToken())
                .addParameter("events", events)
                .addParameter("apis", apis);
        if (UploadNetworkHolder.instance == null) UploadNetworkHolder.instance = new UploadNetworkHolder();
        UploadNetworkHolder.instance.networkManager.doRequest(request)
                .subscribe(new UploadResponseHandler(new UploadCallbacks(this)));
    }

    private static JSONArray rows(SQLiteDatabaseWrapper db, String sql) {
        JSONArray rows = new JSONArray();
        try (Cursor cursor = db.query(sql, null)) {
            while (cursor.moveToNext()) {
                rows.put(new JSONObject().put(cursor.getColumnName(0), cursor.getString(0))
                        .put(cursor.getColumnName(1), cursor.getLong(1)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
