package app.contact.listeners

import android.util.Base64
import app.client.ClientManager
import app.client.ConversationRepository
import app.linkdialog.SingletonHolder
import app.rx.AppRxSchedulers
import bindings.Listener
import bindings.Message
import app.rx.wrappers.a
import u.f.d.x

/**
 * Deletes contact when deleter receives a delete ping from other partner of the relationship
 */
class DeleteContactListener(
        val repo: ClientManager,
        val daoRepo: ConversationRepository,
        val schedulers: AppRxSchedulers
) : Listener {

    /**
     * The companion is a SingletonHolder built with DeleteContactListenerFactory, so instances
     * obtained through it come from that factory.
     */
    companion object DeleteContactCompanion :
        SingletonHolder<DeleteContactListener, ClientManager, ConversationRepository, AppRxSchedulers>(
            DeleteContactListenerFactory
        )

    val disposables = g.c.z.b()

    /**
     * senderId is the Base64 text of the sender bytes, built in hear; the same string keys the
     * client-side delete and the database lookup.
     */
    fun deleteContact(senderId: String) {
        disposables.c(
            a.a(
                repo.deleteContact(senderId)
                    .a(2)
                    .a {
                        daoRepo.getContactByDradanixId(senderId)
                    }
                    .b(schedulers.single)
                    .a(schedulers.io), DeleteContactErrorHandler,
                DeleteContactFailureHandler
            ) { contact ->
                val username = contact.username
                // The partial delete counts are summed into a single result
                daoRepo.deleteContact(contact)
                    .a(daoRepo.deleteContactByUsername(contact.username), { t1: Int, t2: Int -> t1 + t2 })
                    .a(daoRepo.countConversations(contact.username), { t3: Int, t4: Int -> t3 + t4 })
                    .b(schedulers.io)
                    .a(schedulers.io)
                    .let {
                        disposables.c(
                            a.a(
                                it,
                                DeleteContactNotFoundHandler,
                                DeleteContactResultHandler(this, username)
                            )
                        )
                    }
            })
    }

    /**
     * An x thrown while encoding the sender or starting the delete is caught here and its message
     * passed on, instead of leaving the listener.
     */
    override fun hear(message: Message, background: Boolean) {
        try {
            val senderId = Base64.encodeToString(message.sender, Base64.DEFAULT)
            c0.a.a.d("Delete ping request received")
            deleteContact(senderId)
        } catch (e: x) {
            c0.a.a.b(e.localizedMessage)
        }
    }
}
