// Stand-in for the bug-report SDK's API-usage analytics observer (the SDK is not served): records events and API calls in sdk_event / sdk_api.
package com.instabug.library.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.instabug.library.core.eventbus.SessionStateEventBus;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.util.threading.PoolProvider;

import analytics.ApiUsageTask;
import instabug.sdk.delegate.session.state.SessionEvent;
import io.reactivex.functions.Consumer;

public class AnalyticsObserver {
    private static final AnalyticsObserver INSTANCE = new AnalyticsObserver();

    public static AnalyticsObserver getInstance() {
        return INSTANCE;
    }

    /**
     * Session state listener: hands each state change to an ApiUsageTask on the IO pool.
     */
    public static class a implements Consumer<SessionEvent> {
        public AnalyticsObserver this$0;

        public a(AnalyticsObserver observer) {
            this.this$0 = observer;
        }

        @Override
        public void accept(SessionEvent event) {
            PoolProvider.postIOTask(new ApiUsageTask(this, event));
        }
    }

    public void start() {
        SessionStateEventBus.getInstance().subscribe(new a(this));
    }

    public void handleAPIsUsageWithSessionStateChanged(SessionEvent event) {
        ContentValues values = new ContentValues();
        values.put("name", "session_" + event.name().toLowerCase());
        values.put("time", System.currentTimeMillis());
        DatabaseManager.getInstance().openDatabase().insert("sdk_event", values);
    }

    public void onApiCalled(String api) {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        int count = 0;
        try (Cursor cursor = db.query("SELECT count FROM sdk_api WHERE name = ?", new String[]{api})) {
            if (cursor.moveToFirst()) count = cursor.getInt(0);
        }
        ContentValues values = new ContentValues();
        values.put("name", api);
        values.put("count", count + 1);
        db.replace("sdk_api", values);
    }

    public static void setLastUploadedAt(long time, Context context) {
        context.getSharedPreferences("instabug", Context.MODE_PRIVATE).edit().putLong("LAST_ANALYTICS_UPLOADED_AT", time).apply();
    }
}
