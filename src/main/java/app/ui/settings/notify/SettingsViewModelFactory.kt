package app.ui.settings.notify

import app.client.ClientManager
import app.rx.AppRxSchedulers
import javax.inject.Provider

/**
 * Provides a new SettingsViewModel for each get, as the object graph wires it
 */
class SettingsViewModelFactory(
    private val repo: Provider<ClientManager>,
    private val schedulers: Provider<AppRxSchedulers>
) : Provider<SettingsViewModel> {
    override fun get() = SettingsViewModel(repo.get(), schedulers.get())
}
