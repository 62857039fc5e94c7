/*
 * Records the found conversation id and starts the paged message subscription on the main thread.
 * It then marks the conversation read on the io scheduler and tracks that call in the view model's
 * disposables.
 */
package app.chat.conversation

import app.data.entity.ConversationMember
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ConversationFoundHandler(private val viewModel: ChatViewModel) : (ConversationMember) -> Unit {
  override fun invoke(conv: ConversationMember) {
    // Set this before subscribe is launched, because subscribe builds the message list from
    // conversationId.
    viewModel.conversationId = conv.conversationId
    Timber.d("Conversation Found id=%s", conv.conversationId)
    GlobalScope.launch {
      // Subscribe on the main thread
      withContext(Dispatchers.Main) {
        ChatViewModel.subscribe(viewModel)
      }
    }
    val id = viewModel.conversationId
    Timber.d("Marking convo as read")
    viewModel.disposables.add(
      viewModel.daoRepo.markConversationRead(id)
        .subscribeOn(viewModel.schedulers.io)
        .observeOn(viewModel.schedulers.io)
        .subscribeBy(ThrowableLogger, ReadUpdateHandler)
    )
  }
}
