package app.intro.registration

import app.client.ClientManager
import app.rx.AppRxSchedulers
import javax.inject.Provider

/**
 * Provides a new RegistrationPermissioningViewModel for each get, as the object graph wires it
 */
class RegistrationPermissioningViewModelFactory(
    private val repo: Provider<ClientManager>,
    private val schedulers: Provider<AppRxSchedulers>
) : Provider<RegistrationPermissioningViewModel> {
    override fun get() = RegistrationPermissioningViewModel(repo.get(), schedulers.get())
}
