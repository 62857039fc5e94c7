/*
 * A Room entity for one chat message, stored under its conversation. Deleting that Conversation
 * deletes its messages by cascade.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * These three indices match the ones that migration 1 to 2 creates by name, so both paths lead to
 * the same schema.
 */
@Entity(indices = [Index("conversation_id"), Index("sender_id"), Index("recipient_id")],
    foreignKeys = [ForeignKey(
        entity = Conversation::class,
        parentColumns = ["id"],
        childColumns = ["conversation_id"],
        onDelete = ForeignKey.CASCADE)])
data class Message(

    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Long? = null,

    @ColumnInfo(index = true, name = "conversation_id")
    @JvmField var conversationId: Long = 0L,

    @JvmField var msg: String = "",

    @ColumnInfo(index = true, name = "recipient_id")
    @JvmField var recipientId: Long = 0L,

    @ColumnInfo(index = true, name = "sender_id")
    @JvmField var senderId: Long = 0L,

    @JvmField var timestamp: Long = 0L,

    @ColumnInfo(name = "send_status")
    @JvmField var sendStatus: String = "failed"
)
