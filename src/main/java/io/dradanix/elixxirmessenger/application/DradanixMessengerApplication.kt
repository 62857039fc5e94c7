/*
 * Sets up logging, the object graph, activity injection, the Instabug SDK with its delegate, the
 * session profiler and the CyraRix monitors, in that order, when the process starts. It also
 * serves as the HasAndroidInjector root for injected components.
 */
package io.dradanix.elixxirmessenger.application

import android.app.Application
import app.di.DatabaseModule
import app.di.factories.AppComponent
import app.di.viewmodel.ActivityInjector
import com.instabug.library.Instabug
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import instabug.delegate.InstabugDelegate
import io.dradanix.elixxirmessenger.R
import session.profiler.SessionProfiler
import com.cyrarix.sdk.Builder
import com.cyrarix.sdk.CyraRix
import com.cyrarix.sdk.monitors.file.FileSystemMonitor
import com.cyrarix.sdk.monitors.http.HttpMonitor
import com.cyrarix.sdk.monitors.location.LocationMonitor
import com.cyrarix.sdk.monitors.location.tracker.ManagerLocationTracker
import com.cyrarix.sdk.monitors.log.LogMonitor
import com.cyrarix.sdk.monitors.performance.PerformanceMonitor
import com.cyrarix.sdk.monitors.sharedprefs.SharedPreferencesMonitor
import com.cyrarix.sdk.monitors.sqlite.SQLiteMonitor
import timber.log.Timber

/**
 * The app's Application: holds the single instance, the debug-log setting and the object graph
 * that injects the activities, fragments and the messaging service
 */
class DradanixMessengerApplication : Application(), HasAndroidInjector {
    var showDebugLogs = false
    lateinit var component: AppComponent
    lateinit var cyraRix: CyraRix

    override fun onCreate() {
        super.onCreate()
        // Set first, so getInstance works for anything the later steps start.
        instance = this
        Timber.plant(Timber.DebugTree())
        // The component must exist before activities are created, since androidInjector reads it.
        component = AppComponent(DatabaseModule(), this)
        registerActivityLifecycleCallbacks(ActivityInjector())
        Instabug.init(this, getString(R.string.instabug_app_token), getString(R.string.instabug_api_url))
        // Runs after Instabug.init, since start expects the SDK to be initialised.
        InstabugDelegate.start(this)
        SessionProfiler.instance = SessionProfiler()
        // Each monitor is passed to the builder; start's result is kept in cyraRix.
        cyraRix = Builder(this, getString(R.string.cyrarix_api_key)).baseUrl(getString(R.string.cyrarix_base_url)).monitors(HttpMonitor(), SharedPreferencesMonitor(this), LogMonitor(), FileSystemMonitor(), SQLiteMonitor(), LocationMonitor(ManagerLocationTracker(this)), PerformanceMonitor(this)).start()
    }

    /**
     * Each call builds a new dispatching injector from the component's injector map, with no
     * string-keyed entries.
     */
    override fun androidInjector(): AndroidInjector<Any> =
        DispatchingAndroidInjector_Factory.newInstance(component.injectorMap(), emptyMap())

    companion object {
        private lateinit var instance: DradanixMessengerApplication

        // Throws UninitializedPropertyAccessException if called before onCreate.
        @JvmStatic
        fun getInstance(): DradanixMessengerApplication = instance
    }
}
