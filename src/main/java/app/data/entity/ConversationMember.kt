/*
 * A Room entity that links a contact, through user_id, to a conversation, through conversation_id.
 * Deleting either parent row deletes the link by cascade.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Both foreign-key columns are indexed, so cascading deletes from Contact or Conversation do not
 * need to scan this table.
 */
@Entity(indices = [Index("user_id"), Index("conversation_id")],
    foreignKeys = [
        ForeignKey(
            entity = Contact::class,
            parentColumns = ["id"],
            childColumns = ["user_id"],
            onDelete = ForeignKey.CASCADE),
        ForeignKey(
            entity = Conversation::class,
            parentColumns = ["id"],
            childColumns = ["conversation_id"],
            onDelete = ForeignKey.CASCADE)]

)
data class ConversationMember(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Long? = null,

    @ColumnInfo(index = true, name = "conversation_id")
    @JvmField var conversationId: Long = 0L,

    @ColumnInfo(name = "user_id")
    @JvmField var userId: Long = 0L,

    @JvmField var timestamp: Long = 0L
)
