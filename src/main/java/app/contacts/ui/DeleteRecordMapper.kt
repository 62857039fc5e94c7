/*
 * Swaps the client's String reply for the local DAO deletion of the contact, which yields a row
 * count.
 */
package app.contacts.ui

import app.data.entity.Contact
import io.reactivex.Single
import io.reactivex.functions.Function

class DeleteRecordMapper(private val viewModel: ContactsViewModel, private val contact: Contact) : Function<String, Single<Int>> {
    override fun apply(it: String): Single<Int> {
        return viewModel.daoRepo.deleteContact(contact)
    }
}
