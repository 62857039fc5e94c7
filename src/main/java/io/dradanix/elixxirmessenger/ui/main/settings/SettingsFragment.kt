/*
 * Sets up the settings screen: a push switch backed by SettingsViewModel, a debug-log switch
 * backed by the application-wide flag, and two buttons for legal pages. The ViewModel is built in
 * onViewCreated from the injected factory, and the listener objects receive this fragment,
 * reaching the ViewModel and the loading dialog through it. The observer of notificationsState is
 * given the same listener instance that the push switch uses.
 */
package io.dradanix.elixxirmessenger.ui.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import app.di.viewmodel.Injectable
import app.ui.loading.LoadingDialog
import app.ui.settings.notify.PushSwitchListener
import app.ui.settings.notify.SettingsClickListener
import app.ui.settings.notify.SettingsStateObserver
import app.ui.settings.notify.SettingsViewModel
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.application.DradanixMessengerApplication
import io.dradanix.elixxirmessenger.support.base.BaseFragment
import javax.inject.Inject

/**
 * Push notifications and debug logs on or off, and the legal pages.
 */
class SettingsFragment : BaseFragment(), Injectable {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var settingsViewModel: SettingsViewModel
    private lateinit var progress: LoadingDialog

    /**
     * Throws if called before onViewCreated has set progress.
     */
    fun loadingDialog() = progress

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same instance is returned while the fragment lives.
        settingsViewModel = ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java)
        progress = LoadingDialog(requireContext(), false)

        val pushSwitch = view.findViewById<SwitchCompat>(R.id.settingsPushSwitch)
        val pushListener = PushSwitchListener(this)
        // Set before the listener is attached, so the initial value does not trigger it.
        pushSwitch.isChecked = settingsViewModel.areNotificationsOn()
        pushSwitch.setOnCheckedChangeListener(pushListener)
        // viewLifecycleOwner stops the observer when the view is destroyed.
        settingsViewModel.notificationsState.observe(viewLifecycleOwner, SettingsStateObserver(this, pushListener))

        val debugSwitch = view.findViewById<SwitchCompat>(R.id.settingsDebugSwitch)
        // Same order as above: state first, listener after.
        debugSwitch.isChecked = DradanixMessengerApplication.getInstance().showDebugLogs
        debugSwitch.setOnCheckedChangeListener { _, enable -> settingsViewModel.setDebugLogging(enable) }

        // The index passed is all that separates the disclosures button's listener from the
        // privacy one.
        view.findViewById<AppCompatButton>(R.id.settingsDisclosuresBtn).setOnClickListener(SettingsClickListener(0, this))
        view.findViewById<AppCompatButton>(R.id.settingsPrivacyBtn).setOnClickListener(SettingsClickListener(1, this))
    }
}
