/*
 * Inserts member rows and reads one member by user id as a Single, which fits the unique user_id
 * index built by migration 2 to 3.
 */
package app.data.dao

import androidx.room.Dao
import app.data.entity.ConversationMember
import io.reactivex.Single

@Dao
interface ConversationMemberDao {
    @Throws(Exception::class)
    fun insert(member: ConversationMember): Long

    fun getMembersByUserId(userId: Long): Single<ConversationMember>
}
