/*
 * Logs a failed conversation lookup and resets conversationId to its initial -2.
 */
package app.chat.conversation

import timber.log.Timber

class ConversationLookupErrorHandler(private val viewModel: ChatViewModel): (Throwable) -> Unit {
  override fun invoke(t: Throwable) {
    Timber.e(t, "No Conversation found")
    viewModel.conversationId = -2
  }
}
