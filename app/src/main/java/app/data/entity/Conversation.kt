package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Conversation(

    @PrimaryKey
    var id: Long? = null,

    // TODO: How do we get the name of the recipient to be present in the entity
    var username: String = "",

    var last_msg: String = "",

    var is_unread: Boolean = false,

    var last_msg_timestamp: Long = 0L,

    var gradient_number: Int = 0
)
