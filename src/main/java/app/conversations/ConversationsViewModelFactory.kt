package app.conversations

import app.client.ConversationRepository
import app.rx.AppRxSchedulers
import javax.inject.Provider

/**
 * Provides a new ConversationsViewModel for each get, as the object graph wires it
 */
class ConversationsViewModelFactory(
    private val daoRepo: Provider<ConversationRepository>,
    private val schedulers: Provider<AppRxSchedulers>
) : Provider<ConversationsViewModel> {
    override fun get() = ConversationsViewModel(daoRepo.get(), schedulers.get())
}
