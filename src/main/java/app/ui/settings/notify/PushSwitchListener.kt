/*
 * Handles toggles of the push switch. It runs a TokenRegistrar with the new checked state on the
 * view model's single scheduler. The result is delivered on the main scheduler and passed to the
 * success or error handler, which write the view model's notifications state.
 */
package app.ui.settings.notify

import android.widget.CompoundButton
import app.client.TokenRegistrar
import io.dradanix.elixxirmessenger.ui.main.settings.SettingsFragment
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class PushSwitchListener(private val fragment: SettingsFragment): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Detaches this listener so the switch cannot start a second request while one is running;
        // SettingsStateObserver reattaches it.
        buttonView.setOnCheckedChangeListener(null)
        fragment.loadingDialog().show()
        fragment.loadingDialog().setMessage("Please, wait a moment...")
        // The disposable is added to the view model's set, so it is disposed when the view model
        // is cleared.
        fragment.settingsViewModel.disposables.add(
            Single.create(
                TokenRegistrar(
                    fragment.settingsViewModel.repo,
                    isChecked
                )
            )
            .subscribeOn(fragment.settingsViewModel.schedulers.single)
            .observeOn(fragment.settingsViewModel.schedulers.main)
            .subscribeBy(
                onError = SendTokenErrorHandler(fragment.settingsViewModel),
                onSuccess = NotificationsEnabledHandler(fragment.settingsViewModel)
            )
        )
    }
}
