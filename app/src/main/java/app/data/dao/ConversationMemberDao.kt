package app.data.dao

import androidx.room.Dao

/**
 * No methods are declared, so Room's implementation exposes no membership queries.
 */
@Dao
interface ConversationMemberDao
