package io.dradanix.elixxirmessenger.application

import android.app.Application
import com.instabug.library.Instabug
import instabug.delegate.InstabugDelegate
import io.dradanix.elixxirmessenger.R
import session.profiler.SessionProfiler
import timber.log.Timber

/**
 * The app's Application: holds the single instance and the debug-log setting
 */
class DradanixMessengerApplication : Application() {
    var showDebugLogs = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        Timber.plant(Timber.DebugTree())
        Instabug.init(this, getString(R.string.instabug_app_token), getString(R.string.instabug_api_url))
        InstabugDelegate.start(this)
        SessionProfiler.instance = SessionProfiler()
    }

    companion object {
        private lateinit var instance: DradanixMessengerApplication

        @JvmStatic
        fun getInstance(): DradanixMessengerApplication = instance
    }
}
