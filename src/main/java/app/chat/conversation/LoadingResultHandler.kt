/*
 * When any conversation result arrives, posts true to loading; the conversation itself is unused.
 */
package app.chat.conversation

import app.data.entity.Conversation

class LoadingResultHandler(private val viewModel: ChatViewModel) : (Conversation) -> Unit {
  override fun invoke(conversation: Conversation) {
    viewModel.loading.postValue(true)
  }
}
