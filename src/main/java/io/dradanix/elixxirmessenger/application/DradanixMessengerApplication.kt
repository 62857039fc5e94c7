package io.dradanix.elixxirmessenger.application

import android.app.Application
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
    }

    companion object {
        private lateinit var instance: DradanixMessengerApplication

        @JvmStatic
        fun getInstance(): DradanixMessengerApplication = instance
    }
}
