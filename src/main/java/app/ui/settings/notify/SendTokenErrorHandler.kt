package app.ui.settings.notify

import app.state.Outcome

/**
 * Publishes a failed token request as a Fault, which makes the observer revert the switch.
 */
class SendTokenErrorHandler(private val viewModel: SettingsViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        c0.a.a.b("error on sending token $error")
        viewModel.notificationsState.value = Outcome.Fault(error)
    }
}
