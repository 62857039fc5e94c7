/*
 * Reacts to session events by winding the SDK down on FINISH and back up on START, using the
 * delegate's shared subscriptions, debouncer and context. FINISH logs the end time, queues a cache
 * dump, disposes both event subscriptions, puts plugins to sleep and releases presentation; START
 * logs session details, debounces the payload task, resubscribes to feature events, starts sync,
 * refreshes features, trims logs and wakes plugins. After either branch, and for any other event,
 * it constructs a BackgroundInitTask and calls the uploader service with the application context
 * if that context is still available.
 */
package instabug.delegate;

import android.content.Context;
import android.content.Intent;

import com.instabug.library.PresentationManager;
import com.instabug.library.core.eventbus.coreeventbus.SDKCoreEventSubscriber;
import com.instabug.library.core.plugin.Plugin;
import com.instabug.library.network.worker.uploader.InstabugSessionUploaderService;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.DeviceStateProvider;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

import app.tasks.BackgroundInitTask;
import instabug.sdk.delegate.plugin.manager.PluginsManager;
import instabug.sdk.delegate.session.SessionDetails;
import instabug.sdk.delegate.session.state.SessionEvent;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class SessionStateConsumer implements Consumer<SessionEvent> {
    public final InstabugDelegate delegate;

    public SessionStateConsumer(InstabugDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(SessionEvent sessionEvent) throws Exception {
        if (sessionEvent.equals(SessionEvent.FINISH)) {
            InstabugSDKLogger.logEndSession(System.currentTimeMillis());
            // The cache dump is posted to the IO pool, so it may finish after the rest of this
            // branch has run.
            PoolProvider.postIOTask(new CacheDumpTask(this.delegate));
            // Nulling featuresSubscription lets the null check on START create a new subscription
            // later.
            if (this.delegate.featuresSubscription != null) {
                this.delegate.featuresSubscription.dispose();
                this.delegate.featuresSubscription = null;
            }
            if (this.delegate.eventSubscription != null) {
                this.delegate.eventSubscription.dispose();
                this.delegate.eventSubscription = null;
            }
            // A null plugin list only logs an error; the rest of the finish path still runs.
            if (PluginsManager.plugins == null) {
                InstabugSDKLogger.e(PluginsManager.class,
                        "PluginsManager.sleep() was called before PluginsManager.init() was called");
            } else {
                for (Plugin plugin : PluginsManager.plugins) {
                    plugin.sleep();
                }
            }
            PresentationManager.release();
        } else if (sessionEvent.equals(SessionEvent.START)) {
            Context context = this.delegate.getContext();
            WeakReference<Context> contextRef = new WeakReference<>(context);
            String sdkVersion = DeviceStateProvider.getSdkVersion();
            String os = DeviceStateProvider.getOS();
            String appToken = SettingsManager.getInstance().getAppToken();
            Context referencedContext = contextRef.get();
            // Free memory is reported as -1 when getContext() returned null.
            SessionDetails sessionDetails = new SessionDetails(appToken, os, sdkVersion, referencedContext != null ? DeviceStateProvider.getFreeMemory(referencedContext) : -1);
            InstabugSDKLogger.logSessionDetails(sessionDetails);
            // A new SessionStartTask is handed to the delegate's debouncer on each START rather
            // than run directly.
            this.delegate.debouncer.debounce(new SessionStartTask(this));
            // Subscribing only when no subscription exists keeps repeated STARTs from stacking
            // duplicate features listeners.
            if (this.delegate.featuresSubscription == null) {
                this.delegate.featuresSubscription = SDKCoreEventSubscriber.subscribe(new FeaturesFetchedConsumer(this.delegate));
            }
            InstabugDelegate.startSync(this.delegate);
            this.delegate.refreshFeatures();
            PoolProvider.postIOTask(new LogTrimTask());
            if (PluginsManager.plugins == null) {
                InstabugSDKLogger.e(PluginsManager.class,
                        "PluginsManager.wake() was called before PluginsManager.init() was called");
            } else {
                for (Plugin plugin : PluginsManager.plugins) {
                    plugin.wake();
                }
            }
        }
        // This block runs for every event, including ones that are neither FINISH nor START.
        WeakReference<Context> appContextRef = this.delegate.appContextRef;
        if (appContextRef != null) {
            Context context = appContextRef.get();
            if (context != null) {
                // Constructed for its side effects only
                new BackgroundInitTask(context);
                InstabugSessionUploaderService.a(context, new Intent(context, InstabugSessionUploaderService.class));
            }
        }

    }
}
