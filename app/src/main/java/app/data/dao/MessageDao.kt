package app.data.dao

import androidx.room.Dao

/**
 * Room's annotation processor implements this interface, which declares no methods.
 */
@Dao
interface MessageDao
