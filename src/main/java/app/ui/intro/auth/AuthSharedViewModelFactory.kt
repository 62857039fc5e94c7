package app.ui.intro.auth

import app.client.ClientManager
import app.rx.AppRxSchedulers
import javax.inject.Provider

/**
 * Provides a new AuthSharedViewModel for each get, as the object graph wires it
 */
class AuthSharedViewModelFactory(
    private val repo: Provider<ClientManager>,
    private val schedulers: Provider<AppRxSchedulers>
) : Provider<AuthSharedViewModel> {
    override fun get() = AuthSharedViewModel(repo.get(), schedulers.get())
}
