/*
 * Handles the swipe Delete button by asking for confirmation first. On confirm it starts the Rx
 * chain that deletes the contact through the client and locally. The result reaches the screen
 * only through deleteEvent: first Loading, then Success or Failure from the handlers.
 */
package app.contacts.ui

import app.linkdialog.DisplayUtils
import app.state.Resource
import app.swipe.SwipeButton
import io.dradanix.elixxirmessenger.R
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class DeleteButtonListener(private val adapter: ContactsAdapter) : SwipeButton.ClickListener {
    override fun onClick(position: Int) {
        DisplayUtils.DialogUtils.showDialog(
            adapter.context,
            adapter.popup,
            R.drawable.ic_block,
            "Are you sure you want to delete this contact?",
            "You will be removing this contact and all associated conversations.",
            "Delete User",
            {
                // Disabling the button stops a second tap from starting a second chain.
                it.isEnabled = false
                val viewModel = adapter.contactsViewModel
                // The contact is read from the adapter's current list by the swiped position at
                // confirm time.
                val contact = adapter.contacts[position]
                viewModel.deleteEvent.postValue(Resource.Loading())
                val repo = viewModel.repo
                val recipientId = contact.dradanixId
                // Each retry(2) resubscribes everything above it, allowing up to three tries. The
                // second retry therefore also resends the message.
                Timber.d("Sending delete ping...")
                // Ping the recipient, then remove the contact and its stored data locally
                val deleteSingle = repo.sendMessage(repo.getUserId(), recipientId, "", 46)
                    .retry(2L)
                    .observeOn(viewModel.schedulers.io)
                    .flatMap(DeletePingMapper(viewModel, contact))
                    .retry(2L)
                    .flatMap(DeleteRecordMapper(viewModel, contact))
                    .zipWith(viewModel.daoRepo.deleteConversation(contact.username)) { deleted, _ -> deleted }
                    .zipWith(viewModel.daoRepo.deleteContactByUsername(contact.username)) { deleted, _ -> deleted }
                    .subscribeOn(viewModel.schedulers.single)
                // subscribeBy takes onError first, then onSuccess; the disposable is kept so
                // onCleared cancels an unfinished chain.
                viewModel.disposables.add(
                    deleteSingle.subscribeBy(DeleteErrorHandler(viewModel), DeleteResultHandler(viewModel, contact))
                )
            },
            "Cancel"
        )
    }
}
