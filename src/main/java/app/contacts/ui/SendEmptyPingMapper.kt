package app.contacts.ui

import app.data.dao.ContactDaoImpl
import app.data.dao.ContactInsertCall
import app.data.entity.Contact
import g.c.b0.e
import g.c.t_2
import kotlin.jvm.internal.Ref
import kotlin.random.Random

class SendEmptyPingMapper(private val viewModel: ContactsViewModel,
                          private val ref: Ref.ObjectRef<String?>, private val email: String) : e<Long, Any> {
    override fun apply(res: Long): Any {
        c0.a.a.d("Successfully sent empty ping")
        val daoRepo = viewModel.daoRepo
        // Needs SearchContactMapper to have set the id first; a null id throws here
        val dradanixId = ref.element!!
        // New contacts start as pending with a random avatar gradient
        val contact = Contact(null, email, email, dradanixId, "pending", Random.nextInt(1, 30))
        val contactDao = daoRepo.contactDao as ContactDaoImpl
        return t_2.a(ContactInsertCall(contactDao, contact))
    }
}
