package app.data.dao

import androidx.room.Dao

@Dao
interface ConversationDao
