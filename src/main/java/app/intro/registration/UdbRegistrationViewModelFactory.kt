package app.intro.registration

import app.client.ClientManager
import app.rx.AppRxSchedulers
import javax.inject.Provider

/**
 * Provides a new RegistrationUdbViewModel for each get, as the object graph wires it
 */
class UdbRegistrationViewModelFactory(
    private val repo: Provider<ClientManager>,
    private val schedulers: Provider<AppRxSchedulers>
) : Provider<RegistrationUdbViewModel> {
    override fun get() = RegistrationUdbViewModel(repo.get(), schedulers.get())
}
