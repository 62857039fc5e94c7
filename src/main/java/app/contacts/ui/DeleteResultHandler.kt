package app.contacts.ui

import app.data.entity.Contact
import app.state.Resource

class DeleteResultHandler(private val viewModel: ContactsViewModel, private val contact: Contact) : (Int) -> Unit {
    override fun invoke(int: Int) {
        // A count of zero or less means no row was removed and is reported as Failure
        if (int > 0) {
            c0.a.a.d("Contact deleted with success: ".plus(int))
            viewModel.deleteEvent.a(Resource.Success(contact.username))
        }
        else {
            viewModel.deleteEvent.a(Resource.Failure(Exception("Could not delete user from DB")))
        }
    }
}
