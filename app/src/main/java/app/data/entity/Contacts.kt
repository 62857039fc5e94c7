package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id stays null until Room's insert assigns one, hence contact.id!! elsewhere.
 */
@Entity
data class Contacts(

    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,

    var username: String = "",

    var email: String = "",

    var dradanixId: String = "",

    var state: String = "pending",

    var gradientNumber: Int = 0
)
