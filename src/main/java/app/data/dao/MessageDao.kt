/*
 * Declares the message insert and delete as blocking calls. It also declares a paging
 * DataSource.Factory, keyed by Int, that lists one conversation's messages.
 */
package app.data.dao

import androidx.paging.DataSource
import androidx.room.Dao
import app.data.entity.Message

@Dao
interface MessageDao {
    @Throws(Exception::class)
    fun insert(message: Message): Long

    @Throws(Exception::class)
    fun deleteByUsername(username: String): Int

    fun getMessageList(conversationId: Long): DataSource.Factory<Int, Message>
}
