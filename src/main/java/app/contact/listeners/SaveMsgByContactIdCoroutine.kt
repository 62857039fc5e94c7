/*
 * Saves an incoming message into the contact's existing conversation. If that save fails, it looks
 * the contact up by dradanix id and hands creation of a new conversation to ContactFoundSaver, or
 * to ContactMissingHandler when no contact is found. A permit of the shared lock is taken before
 * the save. It is released here on success, and on the fallback path it is left to those handlers.
 */
package app.contact.listeners

import timber.log.Timber
import app.data.entity.Contact
import app.data.types.MessageStatus
import io.reactivex.rxkotlin.subscribeBy

/**
 * Saves a received message into the contact's existing conversation. If that fails,
 * the contact is looked up by its dradanix id and a new conversation is created.
 */
internal suspend fun TextMessageListener.saveMsgByContactId(
    contact: Contact,
    messageText: String,
    timestamp: Long,
    dradanixId: String
) {
    try {
        // The permit stays held through the nested lookup, so only the success branch below or a
        // fallback handler may return it.
        lock.acquire()
    } catch (e: InterruptedException) {
        e.printStackTrace()
    }
    // Both subscribing and observing use the io scheduler, so every callback below, including the
    // nested lookup, runs off the caller's thread.
    val saveMessage = daoRepository.sendToConversation(
        contact.id!!, messageText,
        timestamp, MessageStatus.RECEIVED, 1
    )
        .subscribeOn(schedulers.io)
        .observeOn(schedulers.io)
    // Any error from the save is treated as a missing conversation. Both subscriptions go into
    // disposables so they are disposed with the listener's others.
    disposables.add(
        saveMessage
            .subscribeBy(
                onError = { error ->
                    Timber.e("Conversation does not exist: $error")
                    Timber.d("Attempting to create a new conversation to save message...")

                    val contactMaybe = daoRepository
                        .getContactByDradanixId(dradanixId)
                        .subscribeOn(schedulers.io)
                        .observeOn(schedulers.io)
                    disposables.add(
                        contactMaybe
                            .subscribeBy(
                                onError = ConvoCreationErrorHandler(this),
                                onComplete = ContactMissingHandler(this),
                                onSuccess = ContactFoundSaver(this, timestamp, messageText)
                            )
                    )
                },
                onSuccess = {
                    Timber.d("Message was saved into existing convo!")
                    lock.release()
                }
            )
    )
}
