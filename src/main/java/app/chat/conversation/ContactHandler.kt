package app.chat.conversation

import app.data.entity.Contact
import io.reactivex.rxkotlin.subscribeBy

class ContactHandler(private val viewModel: ChatViewModel) : (Contact) -> Unit {
  override fun invoke(contact: Contact) {
    viewModel.userId = contact.dradanixId
    // This is stored first so later sends can save messages by contact.
    viewModel.contactId = contact.id!!
    if (contact.id != null) {
      c0.a.a.a("Retrieved user id: %s", viewModel.userId)
      c0.a.a.a("Retrieved contact id: %s", contact.id)
      // onError comes first in subscribeBy. A failed member lookup resets the id, and a found one
      // starts paging.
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
      c0.a.a.b("No Conversation found")
      viewModel.conversationId = -2
    }
  }
}
