package app.data.dao

import androidx.room.Dao

/**
 * Room generates the implementation; this interface declares no query methods.
 */
@Dao
interface ContactDao
