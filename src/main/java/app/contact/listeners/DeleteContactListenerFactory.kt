/*
 * Constructor function handed to the companion's SingletonHolder. It builds a
 * DeleteContactListener with the client manager as repo and the conversation repository as
 * daoRepo.
 */
package app.contact.listeners

import app.client.ClientManager
import app.client.ConversationRepository
import app.rx.AppRxSchedulers

/**
 * delete contact listener factory
 *
 * App singleton factory
 */
object DeleteContactListenerFactory : (
        ClientManager,
        ConversationRepository,
        AppRxSchedulers
    ) -> DeleteContactListener {
    override fun invoke(
        dradanixRepository: ClientManager,
        daoRepository: ConversationRepository,
        schedulers: AppRxSchedulers
    ): DeleteContactListener {
        return DeleteContactListener(dradanixRepository, daoRepository, schedulers)
    }
}
