package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Conversation(

    @PrimaryKey
    @JvmField var id: Long? = null,

    // TODO: How do we get the name of the recipient to be present in the entity
    @JvmField var username: String = "",

    @JvmField var lastMsg: String = "",

    @JvmField var isUnread: Boolean = false,

    @JvmField var lastMsgTimestamp: Long = 0L,

    @JvmField var gradientNumber: Int = 0
)
