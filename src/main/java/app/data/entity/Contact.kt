package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id stays null until Room's insert assigns one, hence contact.id!! elsewhere.
 */
@Entity
data class Contact(

    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Long? = null,

    @JvmField var username: String = "",

    @JvmField var email: String = "",

    @JvmField var dradanixId: String = "",

    @JvmField var state: String = "pending",

    @JvmField var gradientNumber: Int = 0
)
