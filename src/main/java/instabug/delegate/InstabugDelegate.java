/*
 * Wires the SDK's session-side work to one delegate created by start. start replaces the feature
 * manager, builds the delegate on the application context and subscribes the session, log-sync and
 * core-event consumers. It adds a welcome-message consumer until the message has been shown, then
 * restores features on the IO pool. The delegate keeps its context weakly, so every use goes
 * through getContext and a null check.
 */
package instabug.delegate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.instabug.library.core.eventbus.SessionStateEventBus;
import com.instabug.library.core.eventbus.coreeventbus.SDKCoreEvent;
import com.instabug.library.core.eventbus.coreeventbus.SDKCoreEventSubscriber;
import com.instabug.library.network.NetworkManager;
import com.instabug.library.network.Request;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.ui.onboarding.WelcomeMessage;
import com.instabug.library.util.TaskDebouncer;
import com.instabug.library.util.threading.PoolProvider;

import java.lang.ref.WeakReference;

import app.logs.upload.LogSyncer;
import app.sdk.core.storage.prefs.PrefsConfig;
import app.userattr.sync.AttachUserIdMapper;
import app.userattr.sync.ConcatSourcesMapper;
import app.userattr.sync.FetchAttributesMapper;
import app.userattr.sync.UserAttributesCache;
import app.userattr.sync.UserAttributesComponents;
import app.userattr.sync.UserAttributesRepository;
import io.dradanix.elixxirmessenger.R;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * The SDK's core delegate: handles session start and finish, features, the welcome message,
 * activity counting, log upload and the user attributes sync.
 */
public class InstabugDelegate {
    public static InstabugDelegate instance;

    /**
     * Holds the application context passed by start; get returns null once it is collected.
     */
    public final WeakReference<Context> appContextRef;
    public Disposable featuresSubscription;
    /**
     * Set only when the welcome message is still due; onWelcomeMessageShown disposes and clears
     * it.
     */
    public Disposable eventSubscription;
    public final TaskDebouncer debouncer = new TaskDebouncer(1000L);
    /**
     * Bound to the main looper, so welcome tasks run on the main thread, not on the thread that
     * delivered the core event.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Constructing the tracker subscribes it to the activity lifecycle bus, so each delegate adds
     * its own subscription.
     */
    public final ActivityTracker activityTracker = new ActivityTracker();
    public final LogSyncer logSyncer = new LogSyncer();
    public final UserAttributesComponents userAttributes;
    /**
     * Fixed at LIVE, so start's DISABLED check passes and the welcome task is built with LIVE.
     */
    public final WelcomeMessage.State welcomeMessageState = WelcomeMessage.State.LIVE;

    public static class DelegateCallback {
        public final InstabugDelegate delegate;
        public final WelcomeMessage.State state;

        public DelegateCallback(InstabugDelegate delegate, WelcomeMessage.State state) {
            this.delegate = delegate;
            this.state = state;
        }
    }

    InstabugDelegate(Context context) {
        appContextRef = new WeakReference<>(context);
        userAttributes = new UserAttributesComponents(
                new UserAttributesRepository(new NetworkManager(), new PrefsConfig(context, "instabug")), new UserAttributesCache());
    }

    /**
     * Starts the delegate once the SDK is initialised: its consumers on the session and core
     * event buses, the features restored from the cache.
     */
    public static InstabugDelegate start(Context context) {
        // A fresh manager drops the flags of any earlier start before the restore task fills it.
        FeatureManager.instance = new FeatureManager();
        // Stores the application context, so getContext never hands out the caller's activity.
        final InstabugDelegate delegate = new InstabugDelegate(context.getApplicationContext());
        instance = delegate;
        SessionStateEventBus.getInstance().subscribe(new SessionStateConsumer(delegate), new ErrorLogConsumer());
        SessionStateEventBus.getInstance().subscribe(delegate.logSyncer, new ErrorLogConsumer());
        SDKCoreEventSubscriber.subscribe(new NetworkEventConsumer(delegate));
        // Skipped once WELCOME_MESSAGE_SHOWN is true, which onWelcomeMessageShown writes, so later
        // starts add no welcome consumer.
        if (delegate.welcomeMessageState != WelcomeMessage.State.DISABLED
                && !context.getSharedPreferences("instabug", Context.MODE_PRIVATE).getBoolean("WELCOME_MESSAGE_SHOWN", false)) {
            delegate.eventSubscription = SDKCoreEventSubscriber.subscribe(new Consumer<SDKCoreEvent>() {
                @Override
                public void accept(SDKCoreEvent event) {
                    // Every core event posts a new task until the subscription is disposed.
                    delegate.handler.post(new WelcomeMessageTask(new DelegateCallback(delegate, delegate.welcomeMessageState), event));
                }
            });
        }
        delegate.refreshFeatures();
        return delegate;
    }

    public Context getContext() {
        return appContextRef.get();
    }

    /**
     * Fills the feature manager from the cached flags (a cold fetch when there are none).
     */
    public void refreshFeatures() {
        Context context = getContext();
        if (context != null) {
            // Runs on the IO pool; getInstance returns the manager start just assigned.
            PoolProvider.postIOTask(new FeatureRestoreTask(FeatureManager.getInstance(), context));
        }
    }

    /**
     * Syncs the user attributes: fetched when due, tagged with the user's UUID and stored.
     */
    public static void startSync(InstabugDelegate delegate) {
        UserAttributesComponents components = delegate.userAttributes;
        PrefsConfig prefsConfig = components.syncRepository.prefsConfig;
        // The If-Match value is the stored attributes hash from the preferences named by
        // prefsConfig, or an empty string when none was stored.
        Request request = new Request(Request.Endpoint.USER_ATTRIBUTES, NetworkManager.RequestType.NORMAL)
                .addParameter("app_token", SettingsManager.getInstance().getAppToken())
                .addHeader(new Request.RequestParameter("If-Match", prefsConfig.context
                        .getSharedPreferences(prefsConfig.preferencesName, Context.MODE_PRIVATE).getString("key_user_attrs_hash", "")));
        // The request flows through fetch, UUID tagging and storage as one chain. subscribeOn
        // moves it to the IO scheduler; completion does nothing and errors go to the log consumer.
        Observable attributes = Observable.just(request).flatMap(new FetchAttributesMapper(components));
        attributes.map(new AttachUserIdMapper(components, SettingsManager.getInstance().getUuid()))
                .flatMapCompletable(new ConcatSourcesMapper(components))
                .subscribeOn(Schedulers.io())
                .subscribe(Functions.EMPTY_ACTION, new ErrorLogConsumer());
    }

    public void showWelcomeMessage(WelcomeMessage.State state) {
        Context context = getContext();
        if (context != null && state != WelcomeMessage.State.DISABLED) {
            // BETA picks the beta text; any other state that got past the check shows the live
            // text.
            Toast.makeText(context, state == WelcomeMessage.State.BETA ? R.string.instabug_welcome_beta
                    : R.string.instabug_welcome_live, Toast.LENGTH_LONG).show();
        }
    }

    public void onWelcomeMessageShown() {
        Context context = getContext();
        if (context != null) {
            // Persisting the flag stops later starts from subscribing again.
            context.getSharedPreferences("instabug", Context.MODE_PRIVATE).edit().putBoolean("WELCOME_MESSAGE_SHOWN", true).apply();
        }
        if (eventSubscription != null) {
            // Disposing stops further welcome tasks; clearing the field makes repeat calls do
            // nothing here.
            eventSubscription.dispose();
            eventSubscription = null;
        }
    }
}
