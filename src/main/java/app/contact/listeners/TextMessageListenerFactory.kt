package app.contact.listeners

import app.client.ConversationRepository
import app.rx.AppRxSchedulers

/**
 * Text message listener factory
 */
object ConvoCreatorFactory : (ConversationRepository, AppRxSchedulers) -> TextMessageListener {
    /**
     * Despite the name, this builds a TextMessageListener from the repository and schedulers.
     */
    override fun invoke(
        daoRepository: ConversationRepository,
        schedulers: AppRxSchedulers
    ): TextMessageListener {
        return TextMessageListener(daoRepository, schedulers)
    }
}
