package app.contacts.ui

import app.data.entity.Contact
import g.c.b0.e

/**
 * Ignores the incoming value and removes the contact by dradanixId through the client
 */
class DeletePingMapper(private val viewModel: ContactsViewModel, private val contact: Contact) : e<Long, Any> {
    override fun apply(it: Long): Any {
        return viewModel.repo.deleteContact(contact.dradanixId)
    }
}
