/*
 * Handles a delete ping by removing the sender on the client manager and then from local storage.
 * hear turns the sender bytes into a Base64 id and passes it to deleteContact. deleteContact
 * deletes remotely, looks up the stored contact, and if one is found, zips three local deletes
 * together: the contact row, rows with the same username, and the conversation. Both the outer and
 * the inner subscriptions go into one shared disposables container. Errors, an empty lookup and
 * the final count each go to a small handler object in this package.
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
 * Deletes contact when deleter receives a delete ping from other partner of the relationship
 */
class DeleteContactListener(
        val repo: ClientManager,
        val daoRepo: ConversationRepository,
        val schedulers: AppRxSchedulers
) : Listener {

    /**
     * Companion built on SingletonHolder, with DeleteContactListenerFactory as the function that
     * constructs the instance from its three dependencies.
     */
    companion object DeleteContactCompanion :
        SingletonHolder<DeleteContactListener, ClientManager, ConversationRepository, AppRxSchedulers>(
            DeleteContactListenerFactory
        )

    /**
     * Holds the outer lookup subscription and every inner local-delete subscription started from
     * it.
     */
    val disposables = CompositeDisposable()

    /**
     * retry(2) allows up to three remote delete attempts; if the last one fails, the error goes to
     * DeleteContactErrorHandler and no local rows are touched.
     */
    fun deleteContact(senderId: String) {
        disposables.add(
                repo.deleteContact(senderId)
                    .retry(2)
                    .flatMapMaybe {
                        // If no contact is stored for the id, this Maybe is empty, so
                        // DeleteContactFailureHandler runs instead of the success lambda.
                        daoRepo.getContactByDradanixId(senderId)
                    }
                    .subscribeOn(schedulers.single)
                    .observeOn(schedulers.io).subscribeBy(DeleteContactErrorHandler,
                DeleteContactFailureHandler
            ) { contact ->
                val username = contact.username
                // Only the deleted contact rows count as the result
                daoRepo.deleteContact(contact)
                    .zipWith(daoRepo.deleteContactByUsername(contact.username), { contacts: Int, _: Int -> contacts })
                    .zipWith(daoRepo.deleteConversation(contact.username), { contacts: Int, _: Int -> contacts })
                    .subscribeOn(schedulers.io)
                    .observeOn(schedulers.io)
                    .let {
                        // Because the deletes are zipped, a failure in any one of them goes to
                        // DeleteContactNotFoundHandler. On success only the first count reaches
                        // the result handler: 1 contact, 3 username rows and 1 conversation give
                        // 1. The handler later posts the contact's username.
                        disposables.add(
                            it.subscribeBy(
                                DeleteContactNotFoundHandler,
                                DeleteContactResultHandler(this, username)
                            )
                        )
                    }
            })
    }

    /**
     * An InvalidProtocolBufferException thrown while encoding the sender or starting the delete is
     * caught here and its message logged, instead of leaving the listener.
     */
    override fun hear(message: Message, background: Boolean) {
        try {
            // On Android, Base64.DEFAULT output includes line breaks, and this exact string is the
            // id used in every later remote and local call.
            val senderId = Base64.encodeToString(message.sender, Base64.DEFAULT)
            Timber.d("Delete ping request received")
            deleteContact(senderId)
        } catch (e: InvalidProtocolBufferException) {
            Timber.e(e.localizedMessage)
        }
    }
}
