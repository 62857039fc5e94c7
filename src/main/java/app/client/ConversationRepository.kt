/*
 * Puts the database DAOs behind RxJava types. Reads return the DAO's own Flowable, Maybe, Single
 * or paging factory. Blocking writes are wrapped in Single.fromCallable, so they run only on
 * subscription and on the scheduler the caller chooses. createConversation and sendToConversation
 * chain several writes with flatMap, and the last step's Int is what they emit. sendToConversation
 * is the only method here that sets its own scheduler.
 */
package app.client

import androidx.paging.DataSource
import app.data.entity.Contact
import app.data.entity.Conversation
import app.data.entity.ConversationMember
import app.data.entity.Message
import app.data.types.MessageStatus
import io.dradanix.elixxirmessenger.application.AppDatabase
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ConversationRepository(database: AppDatabase) {
    val contactDao = database.contactDao
    private val memberDao = database.conversationMemberDao
    private val conversationDao = database.conversationDao
    private val messageDao = database.messageDao

    fun getConversations(): Flowable<List<Conversation>> =
        conversationDao.getAllConversations()

    fun countConversations(username: String): Single<Int> =
        Single.fromCallable { conversationDao.countByUsername(username) }

    fun getContactByDradanixId(dradanixId: String): Maybe<Contact> =
        contactDao.getByDradanixId(dradanixId)

    fun getContactByUsername(username: String): Maybe<Contact> =
        contactDao.getByUsername(username)

    fun getContacts(): Flowable<List<Contact>> =
        contactDao.getAllContacts()

    fun updateContactStateWithDradanixIdSingle(state: String, dradanixId: String): Single<Int> =
        Single.fromCallable { contactDao.updateStateByDradanixId(state, dradanixId) }

    fun getConvoById(id: Long): Single<Conversation> =
        conversationDao.getById(id)

    fun markConversationRead(id: Long): Single<Int> =
        Single.fromCallable { conversationDao.markRead(id) }

    fun deleteConversation(username: String): Single<Int> =
        Single.fromCallable { conversationDao.deleteByUsername(username) }

    fun getConvoMemberFromUserId(userId: Long): Single<ConversationMember> =
        memberDao.getMembersByUserId(userId)

    fun getMessageList(conversationId: Long): DataSource.Factory<Int, Message> =
        messageDao.getMessageList(conversationId)

    /**
     * Only the contact's dradanixId is used to pick the row to delete; its other fields are
     * ignored.
     */
    fun deleteContact(contact: Contact): Single<Int> =
        Single.fromCallable { contactDao.deleteByDradanixId(contact.dradanixId) }

    /** Deletes the messages of the conversation with this username; deleteContact deletes the contact. */
    fun deleteContactByUsername(username: String): Single<Int> =
        Single.fromCallable { messageDao.deleteByUsername(username) }

    /**
     * The row gets a null id and stores the status as its toString text; the emitted Long is
     * whatever messageDao.insert returns.
     */
    fun insertMessage(
        conversationId: Long,
        msgText: String,
        recipientId: Long,
        senderId: Long,
        timestamp: Long,
        status: MessageStatus
    ): Single<Long> {

        val message = Message(
            id = null,
            conversationId = conversationId,
            msg = msgText,
            recipientId = recipientId,
            senderId = senderId,
            timestamp = timestamp,
            sendStatus = status.toString()
        )

        return Single.fromCallable { messageDao.insert(message) }

    }

    fun updateConversationPreview(conversationId: Long, msgText: String, timestamp: Long, unreadCount: Int): Single<Int> {
        Timber.d("Updating Convo %s with preview msg: %s", conversationId, msgText)
        // The DAO takes its arguments in a different order from this method: unreadCount, text,
        // timestamp, then the conversation id.
        return Single.fromCallable { conversationDao.updateLastMsg(unreadCount, msgText, timestamp, conversationId)}

    }

    /**
     * Runs four writes in order: conversation, member, first message, preview. The emitted Int is
     * the preview update's result, with the unread count set to 1.
     */
    fun createConversation(
        contact: Contact,
        timestamp: Long,
        msgText: String,
        userId: Long,
        recipientId: Long,
        status: MessageStatus,
        onCreated: ((Long) -> Unit)?
    ): Single<Int> {
        /*inserts a conversation object, adds the contact as a ConversationMember,
        stores the first message and updates the conversation preview */
        val conversation = Conversation (
                null,
                contact.username,
                "",
                true,
                0,
                contact.gradientNumber
            )

        // Holds the new id for the later flatMap steps, which receive only the previous step's
        // result (the member insert result, then the message id).
        var conversationId: Long = 0

        return Single.fromCallable { conversationDao.insert(conversation) }
            .flatMap { id ->
                conversationId = id
                // onCreated runs inside the chain, after the conversation row exists but before
                // the member and message rows are written.
                if (onCreated != null) {
                    onCreated(id)
                }
                // contact.id must be set; a null id throws inside flatMap and ends the Single with
                // that error.
                val contactConversation = ConversationMember(
                    id = null,
                    conversationId = id,
                    userId = contact.id!!,
                    timestamp = timestamp
                )

                Single.fromCallable { memberDao.insert(contactConversation) }

            }
            .flatMap {
                insertMessage(conversationId, msgText, userId, recipientId, timestamp, status)
            }
            .flatMap {
                updateConversationPreview(conversationId, msgText, timestamp, 1)
            }
    }

    fun sendToConversation(
        userId: Long,
        msgText: String,
        timestamp: Long,
        status: MessageStatus,
        unreadCount: Int?
    ): Single<Int> {
        // lateinit: assigned in the first flatMap and read in the second, which only receives the
        // message insert result.
        lateinit var members: ConversationMember

        // The conversation is found through the member row for userId; subscribeOn(io) runs this
        // lookup and both writes on the io scheduler.
        return memberDao.getMembersByUserId(userId).flatMap { memb ->
            members = memb
            // A sent message goes to the member, any other comes from the member
            if (status == MessageStatus.SENT) {
                // -1 fills whichever side is not the member: for SENT the member is the recipient,
                // otherwise the sender.
                insertMessage(memb.conversationId, msgText, memb.userId, -1, timestamp, status)
            } else {
                insertMessage(memb.conversationId, msgText, -1, memb.userId, timestamp, status)
            }
        }.flatMap {
            // unreadCount must be non-null here; a null throws after the message row is already
            // inserted, and the Single ends with that error.
            updateConversationPreview(members.conversationId, msgText, timestamp, unreadCount!!)
        }.subscribeOn(Schedulers.io())

    }
}
