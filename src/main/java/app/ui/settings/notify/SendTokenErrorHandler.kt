/*
 * Error callback for a push token request: it logs the error and posts it as Outcome.Fault.
 */
package app.ui.settings.notify

import app.state.Outcome
import timber.log.Timber

class SendTokenErrorHandler(private val viewModel: SettingsViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.w("error on sending token $error")
        viewModel.notificationsState.value = Outcome.Fault(error)
    }
}
