/*
 * Answers an incoming friend ping by pinging the sender back and then marking the stored contact
 * active. hear Base64-encodes the sender and calls handleFriendRequest, which looks up the
 * contact. An already active contact is left alone; otherwise an empty ping goes back, and
 * FriendActivationHandler then updates the state. If no contact is stored, the request ends in
 * FriendRequestNoResultHandler. Every subscription is added to the shared disposables, which
 * FriendActivationHandler also adds to.
 */
package app.contact.listeners

import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import android.util.Base64
import app.client.ClientManager
import app.client.ConversationRepository
import app.linkdialog.SingletonHolder
import app.rx.AppRxSchedulers
import bindings.Listener
import bindings.Message
import io.reactivex.rxkotlin.subscribeBy
import com.google.protobuf.InvalidProtocolBufferException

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
     * Companion built on SingletonHolder, with FriendRequestListenerFactory as the function that
     * constructs the instance.
     */
    companion object FriendRequestCompanion :
        SingletonHolder<FriendRequestListener, ClientManager, ConversationRepository, AppRxSchedulers>(
            FriendRequestListenerFactory
        )

    /**
     * Shared by this listener and FriendActivationHandler; it holds the lookup, the reply ping and
     * the activation subscriptions.
     */
    val disposables = CompositeDisposable()

    /**
     * retry(2) allows up to three lookups before FriendRequestErrorHandler receives the error.
     */
    fun handleFriendRequest(senderId: String) {
        daoRepo.getContactByDradanixId(senderId)
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.io)
            .retry(2) // Retry 2 times if necessary
            .let {
                disposables.add(
                    it.subscribeBy(
                        FriendRequestErrorHandler,
                        FriendRequestNoResultHandler
                    ) { contact ->
                        Timber.d("Contact found! processing friend request")
                        // Only the exact string "active" skips the reply. Any other state gets a
                        // ping back, but FriendActivationHandler updates only a pending contact.
                        if (contact.state == "active") {
                            Timber.d("Already Friends")
                        } else {
                            repo.sendEmptyPing(
                                repo.getUserId(),
                                senderId
                            ).subscribeOn(schedulers.single)
                                .observeOn(schedulers.io)
                                .retry(2)
                                .let {
                                    // The reply ping is retried twice, so it is sent at most three
                                    // times. On success, FriendActivationHandler runs with this
                                    // listener and the contact found above.
                                    disposables.add(
                                        it.subscribeBy(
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
            val senderId = Base64.encodeToString(message.sender, Base64.DEFAULT)
            Timber.d("Friend Request came from this User %s", senderId)
            Timber.d("Received a empty friend ping, assuming IOS and acting accordingly")
            handleFriendRequest(senderId)
        } catch (e: InvalidProtocolBufferException) {
            Timber.e(e.localizedMessage)
        }
    }
}
