/*
 * Success callback for creating a conversation with its message. It resubscribes the view model
 * only when at least one row was inserted, and a count of zero does nothing.
 */
package app.chat.conversation

import timber.log.Timber

class SaveMessageSuccessHandler(val contactHandler: ContactFoundHandler) :
    (Int) -> Unit {
    override fun invoke(numInsert: Int) {
        if (numInsert > 0) {
            ChatViewModel.subscribe(contactHandler.viewModel)
            Timber.d("Successfully created convo and saved msg")
        }
    }
}
