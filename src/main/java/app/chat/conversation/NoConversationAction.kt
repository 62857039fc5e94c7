/*
 * Completion action for an empty lookup: logs and resets conversationId to -2.
 */
package app.chat.conversation

import timber.log.Timber

class NoConversationAction(private val viewModel: ChatViewModel) : () -> Unit {
  override fun invoke() {
    Timber.w("Completable: No Conversation found")
    viewModel.conversationId = -2
  }
}
