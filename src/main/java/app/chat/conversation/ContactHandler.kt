/*
 * Receives a looked-up contact and copies its ids into the view model. It then queries on the io
 * scheduler for that contact's conversation member, sending failures to
 * ConversationLookupErrorHandler and the result to ConversationFoundHandler.
 */
package app.chat.conversation

import app.data.entity.Contact
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ContactHandler(private val viewModel: ChatViewModel) : (Contact) -> Unit {
  override fun invoke(contact: Contact) {
    viewModel.userId = contact.dradanixId
    viewModel.contactId = contact.id!!
    if (contact.id != null) {
      Timber.e("Retrieved user id: %s", viewModel.userId)
      Timber.e("Retrieved contact id: %s", contact.id)
      // Adding this to disposables lets onCleared cancel the lookup.
      viewModel.disposables.add(
        viewModel.daoRepo.getConvoMemberFromUserId(contact.id!!)
          .subscribeOn(viewModel.schedulers.io)
          .observeOn(viewModel.schedulers.io)
          .subscribeBy(
            ConversationLookupErrorHandler(viewModel),
            ConversationFoundHandler(viewModel)
          )
      )
    } else {
      Timber.w("No Conversation found")
      viewModel.conversationId = -2
    }
  }
}
