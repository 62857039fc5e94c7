package app.contacts.ui

import app.data.entity.Contact
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Ignores the incoming value and removes the contact by dradanixId through the client
 */
class DeletePingMapper(private val viewModel: ContactsViewModel, private val contact: Contact) : Function<Long, Single<String>> {
    override fun apply(it: Long): Single<String> {
        return viewModel.repo.deleteContact(contact.dradanixId)
    }
}
