/*
 * Observes the notifications outcome. For each outcome it hides the loading dialog and sets the
 * push switch from the result. It then reattaches the change listener that PushSwitchListener
 * removed before sending its request.
 */
package app.ui.settings.notify

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import app.state.Outcome
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.main.settings.SettingsFragment
import app.util.toast

class SettingsStateObserver<T>(private val fragment: SettingsFragment,
                               private val listener: CompoundButton.OnCheckedChangeListener)
    : Observer<T> {
    override fun onChanged(
        outcome: T
    ) {
        fragment.loadingDialog().hide()
        when (outcome) {
            is Outcome.Data<*> -> {
                val pushSwitch =
                    fragment.requireView().findViewById<SwitchCompat>(R.id.settingsPushSwitch)
                // The value comes from NotificationsEnabledHandler, which always posts a Boolean.
                pushSwitch.isChecked = outcome.data as Boolean
            }
            is Outcome.Fault<*> -> {
                val pushSwitch =
                    fragment.requireView().findViewById<SwitchCompat>(R.id.settingsPushSwitch)
                // On a fault the switch returns to the repo's stored setting rather than the
                // toggled value. A toast is shown only while the fragment still has a context.
                pushSwitch.isChecked = fragment.settingsViewModel.areNotificationsOn()
                val context = fragment.context
                if (context != null) {
                    toast(
                        context,
                        "Server error ${outcome.error}"
                    )
                }
            }
        }
        // The listener is attached only after isChecked has been set, so the programmatic change
        // above does not start another request.
        fragment.requireView().findViewById<SwitchCompat>(R.id.settingsPushSwitch)
            .setOnCheckedChangeListener(listener)
    }
}
