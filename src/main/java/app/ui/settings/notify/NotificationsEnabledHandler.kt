/*
 * Success callback for a push token request: it logs the flag and posts it as Outcome.Data.
 */
package app.ui.settings.notify

import app.state.Outcome
import timber.log.Timber

class NotificationsEnabledHandler(private val viewModel: SettingsViewModel): (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        Timber.e("notifications are enabled: $isEnabled")
        viewModel.notificationsState.value = Outcome.Data(isEnabled)
    }
}
