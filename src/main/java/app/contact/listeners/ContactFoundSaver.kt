package app.contact.listeners

import timber.log.Timber
import app.data.entity.Contact
import app.data.types.MessageStatus
import io.reactivex.rxkotlin.subscribeBy

/**
 * Runs when the dradanix-id lookup yields a contact, and starts a new conversation holding the
 * received message. contact.id!! throws if the row has no id.
 */
class ContactFoundSaver(
    val listener: TextMessageListener,
    private val timestamp: Long,
    private val messageText: String
) : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
        Timber.d("Contact was found! Trying to save msg..")
        listener.daoRepository.createConversation(
            contact, timestamp,
            messageText, -1L, contact.id!!, MessageStatus.RECEIVED, null
        )
            .subscribeBy(
                onError = ConvoSaveErrorHandler(this),
                onSuccess = ConvoSaveResultHandler(this)
            )
    }
}
