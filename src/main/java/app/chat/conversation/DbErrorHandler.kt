/*
 * Logs a database error while getting a conversation and resets conversationId to -2.
 */
package app.chat.conversation

import timber.log.Timber

class DbErrorHandler(private val viewModel: ChatViewModel) : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    Timber.e(it, "Error on trying to get conversation on dB")
    viewModel.conversationId = -2
  }
}
