// Stand-in for the bug-report SDK's entry point (the SDK is not served): keeps the app context, starts the session and activity events.
package com.instabug.library;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.instabug.library.analytics.AnalyticsObserver;
import com.instabug.library.core.eventbus.ActivityLifecycleEventBus;
import com.instabug.library.core.eventbus.SessionStateEventBus;
import com.instabug.library.core.eventbus.coreeventbus.SDKCoreEvent;
import com.instabug.library.core.eventbus.coreeventbus.SDKCoreEventSubscriber;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.tracking.ActivityLifeCycleEvent;

import instabug.sdk.delegate.session.state.SessionEvent;

public class Instabug {
    private static Context applicationContext;
    private static int startedActivities;
    private static long sessionStartedAt;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Starts the SDK: a session starts with the first started activity and finishes when the last
     * one stops; a connected network is announced as ("network", "activated").
     */
    public static void init(Application application, String appToken, String apiUrl) {
        applicationContext = application;
        startedActivities = 0;
        SettingsManager.getInstance().init(application, appToken, apiUrl);
        DatabaseManager.init(application);
        SessionStateEventBus.instance = new SessionStateEventBus();
        ActivityLifecycleEventBus.instance = new ActivityLifecycleEventBus();
        SDKCoreEventSubscriber.bus = new com.instabug.library.core.eventbus.EventBus<>();
        AnalyticsObserver.getInstance().start();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                ActivityLifecycleEventBus.getInstance().post(ActivityLifeCycleEvent.CREATED);
            }

            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0) {
                    sessionStartedAt = System.currentTimeMillis();
                    SessionStateEventBus.getInstance().post(SessionEvent.START);
                }
                ActivityLifecycleEventBus.getInstance().post(ActivityLifeCycleEvent.STARTED);
            }

            public void onActivityResumed(Activity activity) {
                ActivityLifecycleEventBus.getInstance().post(ActivityLifeCycleEvent.RESUMED);
                SDKCoreEventSubscriber.post(new SDKCoreEvent("foreground_status", "available"));
            }

            public void onActivityPaused(Activity activity) {
                ActivityLifecycleEventBus.getInstance().post(ActivityLifeCycleEvent.PAUSED);
            }

            public void onActivityStopped(Activity activity) {
                ActivityLifecycleEventBus.getInstance().post(ActivityLifeCycleEvent.STOPPED);
                if (--startedActivities == 0) {
                    ContentValues session = new ContentValues();
                    session.put("started_at", sessionStartedAt);
                    session.put("duration", System.currentTimeMillis() - sessionStartedAt);
                    DatabaseManager.getInstance().openDatabase().insert("session", session);
                    SessionStateEventBus.getInstance().post(SessionEvent.FINISH);
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
                ActivityLifecycleEventBus.getInstance().post(ActivityLifeCycleEvent.DESTROYED);
            }
        });
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    SDKCoreEventSubscriber.post(new SDKCoreEvent("network", "activated"));
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        AnalyticsObserver.getInstance().onApiCalled("Instabug.init");
    }
}
