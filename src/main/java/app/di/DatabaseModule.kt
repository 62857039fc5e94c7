package app.di

import android.app.Application
import androidx.room.Room
import app.data.database.DatabaseMigrations
import io.dradanix.elixxirmessenger.application.AppDatabase

/**
 * Module providing the database instance
 */
class DatabaseModule {
    /**
     * Builds the database instance with all migrations
     *
     * @return database instance
     */
    fun provideDatabase(app: Application): AppDatabase {
        // Synchronized on this module so concurrent callers never build the database at the same
        // time.
        return synchronized(this) {
            val db = Room.databaseBuilder(app, AppDatabase::class.java, "dradanixDB")
            // Every migration in the companion list is passed, spread as varargs.
            db.addMigrations(*DatabaseMigrations.Companion.migrations.toTypedArray())
            db.build()
        }
    }
}
