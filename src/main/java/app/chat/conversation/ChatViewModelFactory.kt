package app.chat.conversation

import app.client.ClientManager
import app.client.ConversationRepository
import app.rx.AppRxSchedulers
import javax.inject.Provider

/**
 * Provides a new ChatViewModel for each get, as the object graph wires it
 */
class ChatViewModelFactory(
    private val repo: Provider<ClientManager>,
    private val daoRepo: Provider<ConversationRepository>,
    private val schedulers: Provider<AppRxSchedulers>
) : Provider<ChatViewModel> {
    override fun get() = ChatViewModel(repo.get(), daoRepo.get(), schedulers.get())
}
