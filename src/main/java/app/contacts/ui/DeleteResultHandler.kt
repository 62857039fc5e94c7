/*
 * Turns the deleted-row count into the final deleteEvent. A count above zero posts Success with
 * the username for the snackbar. Zero posts Failure.
 */
package app.contacts.ui

import app.data.entity.Contact
import app.state.Resource
import timber.log.Timber

class DeleteResultHandler(private val viewModel: ContactsViewModel, private val contact: Contact) : (Int) -> Unit {
    override fun invoke(int: Int) {
        if (int > 0) {
            Timber.d("Contact deleted with success: ".plus(int))
            viewModel.deleteEvent.postValue(Resource.Success(contact.username))
        }
        else {
            viewModel.deleteEvent.postValue(Resource.Failure(Exception("Could not delete user from DB")))
        }
    }
}
