/*
 * Holds the settings screen's state as LiveData outcomes and turns debug logging on or off. Every
 * Rx subscription goes into one CompositeDisposable, which is cleared when the view model is
 * cleared. Enabling runs DebugLogServiceStarter on the single scheduler and records success on the
 * main scheduler. Disabling takes effect at once on the calling thread.
 */
package app.ui.settings.notify

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.client.ClientManager
import app.rx.AppRxSchedulers
import app.state.Outcome
import app.support.DebugLogServiceStarter
import app.support.DebugLogger
import app.support.RetryUtils
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class SettingsViewModel(val repo: ClientManager,
                        val schedulers: AppRxSchedulers
): ViewModel() {

    val disposables = CompositeDisposable()
    /**
     * Written by the push switch callbacks and observed by SettingsStateObserver.
     */
    var notificationsState = MutableLiveData<Outcome<Boolean>>()
    var debugLogsState = MutableLiveData<Outcome<Boolean>>()

    fun setDebugLogging(enable: Boolean) {
        if (enable) {
            disposables.add(
                Single.create(DebugLogServiceStarter)
                    .subscribeOn(schedulers.single)
                    .observeOn(schedulers.main)
                    .subscribeBy(
                        onError = { e -> debugLogsState.value = Outcome.Fault(e) },
                        onSuccess = { enabled ->
                            Timber.e("debug logs are enabled: $enabled")
                            RetryUtils.getApplication().showDebugLogs = true
                            debugLogsState.value = Outcome.Data(true)
                        }
                    ))
        } else {
            // The false state is posted before cleanup, so observers update at once.
            debugLogsState.value = Outcome.Data(false)
            // Does nothing when no logcat process is stored.
            DebugLogger.logcatProcess?.destroy()
            Timber.d("Finished running logcat")
            DebugLogger.logcatProcess = null
            // Removes the logs directory together with everything in it.
            DebugLogger.logsDir.deleteRecursively()
            RetryUtils.getApplication().showDebugLogs = false
        }
    }

    /**
     * Disposes pending subscriptions, so a token or log-start result that arrives later is not
     * delivered.
     */
    override fun onCleared() {
        disposables.clear()
    }
    /**
     * @return True if notifications are on
     */
    fun areNotificationsOn(): Boolean = repo.showNotifications.get()
}
