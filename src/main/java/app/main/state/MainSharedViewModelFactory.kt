package app.main.state

import app.client.ClientManager
import app.rx.AppRxSchedulers
import javax.inject.Provider

/**
 * Provides a new MainSharedViewModel for each get, as the object graph wires it
 */
class MainSharedViewModelFactory(
    private val repo: Provider<ClientManager>,
    private val schedulers: Provider<AppRxSchedulers>
) : Provider<MainSharedViewModel> {
    override fun get() = MainSharedViewModel(repo.get(), schedulers.get())
}
