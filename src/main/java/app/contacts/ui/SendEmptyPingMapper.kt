/*
 * After the ping succeeds, builds a pending contact from the username and the id stored in ref,
 * then inserts it through the DAO. ref must already hold the id, or the !! throws.
 */
package app.contacts.ui

import app.data.dao.ContactDaoImpl
import app.data.dao.ContactInsertCall
import app.data.entity.Contact
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import timber.log.Timber

class SendEmptyPingMapper(private val viewModel: ContactsViewModel,
                          private val ref: Ref.ObjectRef<String?>, private val username: String) : Function<Long, Single<Long>> {
    override fun apply(res: Long): Single<Long> {
        Timber.d("Successfully sent empty ping")
        val daoRepo = viewModel.daoRepo
        val dradanixId = ref.element!!
        // New contacts start as pending with a random avatar gradient
        val contact = Contact(null, username, username, dradanixId, "pending", Random.nextInt(1, 30))
        val contactDao = daoRepo.contactDao as ContactDaoImpl
        return Single.fromCallable(ContactInsertCall(contactDao, contact)).map { it as Long }
    }
}
