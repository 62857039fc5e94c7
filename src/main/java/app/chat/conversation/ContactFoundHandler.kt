/*
 * Success callback for the contact lookup. With the found contact, it creates a conversation
 * holding the pending message and subscribes to that insert, logging failures or resubscribing the
 * view model on success.
 */
package app.chat.conversation

import app.data.entity.Contact
import app.data.types.MessageStatus
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ContactFoundHandler(
    val viewModel: ChatViewModel,
    val timestamp: Long,
    val text: String,
    val userId: Long
) : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
        Timber.d("Contact was found! Trying to save msg..")

        // Unlike the lookup, this subscription sets no schedulers here and is not added to
        // viewModel.disposables.
        viewModel.daoRepo.createConversation(
            contact, timestamp, text, userId, -1, MessageStatus.SENT,
            viewModel.idListener
        ).subscribeBy(
            SaveMessageErrorHandler,
            SaveMessageSuccessHandler(this)
        )
    }

}
