/*
 * Declares Conversation reads as Rx streams, and the count, insert, last-message update, mark-read
 * and delete as blocking calls. updateLastMsg takes isUnread as an Int, while the entity holds a
 * Boolean.
 */
package app.data.dao

import androidx.room.Dao
import app.data.entity.Conversation
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface ConversationDao {
    fun getAllConversations(): Flowable<List<Conversation>>

    fun getById(id: Long): Single<Conversation>

    @Throws(Exception::class)
    fun countByUsername(username: String): Int

    /**
     * Returns the new row's id as a Long.
     */
    @Throws(Exception::class)
    fun insert(conversation: Conversation): Long

    @Throws(Exception::class)
    fun updateLastMsg(isUnread: Int, lastMsg: String, lastMsgTimestamp: Long, conversationId: Long): Int

    @Throws(Exception::class)
    fun markRead(id: Long): Int

    @Throws(Exception::class)
    fun deleteByUsername(username: String): Int
}
