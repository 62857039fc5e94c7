/*
 * Constructor function given to FriendRequestCompanion's SingletonHolder. It builds a
 * FriendRequestListener with the client manager as repo and the conversation repository as
 * daoRepo.
 */
package app.contact.listeners

import app.client.ClientManager
import app.client.ConversationRepository
import app.rx.AppRxSchedulers

/**
 * Friend request listener factory
 */
object FriendRequestListenerFactory : (
        ClientManager,
        ConversationRepository,
        AppRxSchedulers
    ) -> FriendRequestListener {
    override fun invoke(
        dradanixRepository: ClientManager,
        daoRepository: ConversationRepository,
        schedulers: AppRxSchedulers
    ): FriendRequestListener {
        return FriendRequestListener(dradanixRepository, daoRepository, schedulers)
    }
}
