package app.contact.listeners

import app.client.ConversationRepository
import app.rx.AppRxSchedulers

/**
 * Text message listener factory
 */
object TextMessageListenerFactory : (ConversationRepository, AppRxSchedulers) -> TextMessageListener {
    /**
     * Builds a TextMessageListener from the repository and schedulers.
     */
    override fun invoke(
        daoRepository: ConversationRepository,
        schedulers: AppRxSchedulers
    ): TextMessageListener {
        return TextMessageListener(daoRepository, schedulers)
    }
}
