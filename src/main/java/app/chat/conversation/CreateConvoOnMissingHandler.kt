/*
 * Error callback used when a message's conversation cannot be found. It logs the failure, then
 * looks up a contact by viewModel.userId. The result goes to the error, missing or found handler,
 * and only the found handler creates the conversation.
 */
package app.chat.conversation

import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class CreateConvoOnMissingHandler(
    val viewModel: ChatViewModel,
    val contactId: Long,
    val timestamp: Long,
    val text: String
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.w("Conversation does not exist: ${t.message}")

        Timber.d("Attempting to create a new conversation to save message...")
        // Adding the subscription to viewModel.disposables ties the lookup to the view model. Both
        // subscribe and observe use io, so all three handlers run off the main thread.
        viewModel.disposables.add(
            viewModel.daoRepo.getContactByDradanixId(viewModel.userId)
                .subscribeOn(viewModel.schedulers.io)
                .observeOn(viewModel.schedulers.io)
                .subscribeBy(
                    CreateConvoErrorHandler,
                    ContactMissingHandler,
                    ContactFoundHandler(viewModel, timestamp, text, contactId)
                )
        )
    }
}
