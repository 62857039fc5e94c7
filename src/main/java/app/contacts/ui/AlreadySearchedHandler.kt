/*
 * Handles a contact that was already searched: passes false to completion, then posts a Failure
 * with an "already searched" exception to saveEvent.
 */
package app.contacts.ui

import app.data.entity.Contact
import app.state.Resource

class AlreadySearchedHandler(
    val viewModel: ContactsViewModel,
    val completion: (Boolean) -> Unit
) : (Contact) -> Unit {

    override fun invoke(contact: Contact) {
        completion(false)
        viewModel.saveEvent += Resource.Failure(Exception("already searched"))
    }
}
