package app.contact.listeners

import android.util.Base64
import app.client.ClientManager
import app.client.ConversationRepository
import app.linkdialog.SingletonHolder
import app.rx.AppRxSchedulers
import bindings.Listener
import bindings.Message
import app.rx.wrappers.a
import u.f.d.x

/**
 * Closes the contacts loop as we need to send a friend ping request back to the original
 * friend requester before we are considered "friends".
 */
class FriendRequestListener(
    val repo: ClientManager,
    val daoRepo: ConversationRepository,
    val schedulers: AppRxSchedulers
) : Listener {

    /**
     * Instances come through FriendRequestListenerFactory, the same pattern as
     * DeleteContactListener.
     */
    companion object FriendRequestCompanion :
        SingletonHolder<FriendRequestListener, ClientManager, ConversationRepository, AppRxSchedulers>(
            FriendRequestListenerFactory
        )

    val disposables = g.c.z.b()

    /**
     * The reply ping is sent only from inside the found-contact callback; with no stored contact,
     * FriendRequestNoResultHandler runs instead.
     */
    fun handleFriendRequest(senderId: String) {
        daoRepo.getContactByDradanixId(senderId)
            .b(schedulers.io)
            .a(schedulers.io)
            .a(2) // Retry 2 times if necessary
            .let {
                disposables.c(
                    a.a(
                        it,
                        FriendRequestErrorHandler,
                        FriendRequestNoResultHandler
                    ) { contact ->
                        c0.a.a.d("Contact found! processing friend request")
                        // An active contact needs no reply ping; any other state gets the empty
                        // ping that completes the handshake.
                        if (contact.state == "active") {
                            c0.a.a.d("Already Friends")
                        } else {
                            repo.sendEmptyPing(
                                repo.getUserId(),
                                senderId
                            ).b(schedulers.single)
                                .a(schedulers.io)
                                .a(2)
                                .let {
                                    // FriendActivationHandler gets the contact as read before the
                                    // ping, so its state check uses that snapshot.
                                    disposables.c(
                                        a.a(
                                            it,
                                            FriendRequestFailureHandler,
                                            FriendActivationHandler(this, contact, senderId)
                                        )
                                    )
                                }
                        }
                    })
            }
    }

    override fun hear(message: Message, background: Boolean) {
        try {
            // The lookup and the reply ping both use this Base64 form of the sender.
            val senderId = Base64.encodeToString(message.sender, Base64.DEFAULT)
            c0.a.a.d("Friend Request came from this User %s", senderId)
            c0.a.a.d("Received a empty friend ping, assuming IOS and acting accordingly")
            handleFriendRequest(senderId)
        } catch (e: x) {
            c0.a.a.b(e.localizedMessage)
        }
    }
}
