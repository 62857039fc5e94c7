package app.login.viewmodel

import app.client.ClientManager
import app.rx.AppRxSchedulers
import javax.inject.Provider

/**
 * Provides a new LoginViewModel for each get, as the object graph wires it
 */
class LoginViewModelFactory(
    private val repo: Provider<ClientManager>,
    private val schedulers: Provider<AppRxSchedulers>
) : Provider<LoginViewModel> {
    override fun get() = LoginViewModel(repo.get(), schedulers.get())
}
