/*
 * Runs after a send with the server's timestamp. It stores the timestamp in a shared reference,
 * then saves the message to the contact's conversation on the io scheduler with status SENT.
 */
package app.chat.conversation

import app.data.types.MessageStatus
import io.reactivex.rxkotlin.subscribeBy
import kotlin.jvm.internal.Ref
import timber.log.Timber

class MessageSentHandler(
  private val viewModel: ChatViewModel,
  val serverTimestamp: Ref.LongRef,
  val message: String
) : (Long) -> Unit {
  override fun invoke(serverTimestamp: Long) {
    Timber.d("Successfully sent msg")

    Timber.d("Server Timestamp:%s", serverTimestamp)
    // The invoke parameter shadows the property, hence this; through the LongRef, its holder can
    // read the timestamp afterward.
    this.serverTimestamp.element = serverTimestamp
    val contactId = viewModel.contactId
    // Errors go to CreateConvoOnMissingHandler with the same contact, timestamp and message;
    // success goes to ExistingConvoSavedHandler.
    viewModel.disposables.add(
      viewModel.daoRepo.sendToConversation(
        contactId, message, this.serverTimestamp.element,
        MessageStatus.SENT, 0
      )
        .subscribeOn(viewModel.schedulers.io)
        .observeOn(viewModel.schedulers.io).subscribeBy(
          CreateConvoOnMissingHandler(viewModel,
            contactId, this.serverTimestamp.element, message ),
          ExistingConvoSavedHandler
        )
    )
  }
}
