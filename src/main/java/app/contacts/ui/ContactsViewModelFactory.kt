package app.contacts.ui

import app.client.ClientManager
import app.client.ConversationRepository
import app.rx.AppRxSchedulers
import javax.inject.Provider

/**
 * Provides a new ContactsViewModel for each get, as the object graph wires it
 */
class ContactsViewModelFactory(
    private val repo: Provider<ClientManager>,
    private val daoRepo: Provider<ConversationRepository>,
    private val schedulers: Provider<AppRxSchedulers>
) : Provider<ContactsViewModel> {
    override fun get() = ContactsViewModel(repo.get(), daoRepo.get(), schedulers.get())
}
