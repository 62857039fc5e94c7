package app.contacts.ui

import app.data.entity.Contact
import g.c.b0.e

/**
 * Ignores the incoming string and deletes the stored contact row
 */
class DeleteRecordMapper(private val viewModel: ContactsViewModel, private val contact: Contact) : e<String, Any> {
    override fun apply(it: String): Any {
        return viewModel.daoRepo.deleteContact(contact)
    }
}
