/*
 * Holds the Room migrations from schema 1 to 2 and from 2 to 3 in one mutable list, filled when
 * the companion object loads. Each step rebuilds a table to give it a foreign key: it creates a
 * temp table, copies the rows, drops the old table and renames the new one. Room chooses
 * migrations by their start and end versions, not by their place in the list.
 */
package app.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import timber.log.Timber

/**
 * This class holds the room database migrations.
 */
class DatabaseMigrations {
    companion object {
        // Add all migrations in this companion object.
        @JvmField
        val migrations: MutableList<Migration> = ArrayList()

        /**
         * Runs once, when the class loads, so the list holds both migrations before any caller
         * reads it.
         */
        init {
            // Rebuilds the Message table with a foreign key to Conversation and rebuilds the Contacts table
            migrations.add(object : Migration(1, 2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // The rebuilt table adds ON DELETE CASCADE, so deleting a Conversation row
                    // deletes its messages. The Conversation table must already exist.
                    database.execSQL("CREATE TABLE messages_temp(id INTEGER PRIMARY KEY AUTOINCREMENT, conversation_id INTEGER NOT NULL, msg_text TEXT NOT NULL, recipient_id INTEGER NOT NULL, sender_id INTEGER NOT NULL, timestamp INTEGER NOT NULL, send_status TEXT NOT NULL, CONSTRAINT conversation_id FOREIGN KEY (conversation_id) REFERENCES Conversation(id) ON DELETE CASCADE)")
                    // SELECT * copies by column position, so the old Message table must have
                    // exactly these seven columns in this order.
                    database.execSQL("INSERT INTO messages_temp SELECT * FROM Message")
                    database.execSQL("DROP TABLE Message")
                    // The rename comes after the drop, so the rebuilt table takes the name Room
                    // expects.
                    database.execSQL("ALTER TABLE messages_temp RENAME TO Message")
                    // The index names follow Room's index_Table_column pattern, matching the
                    // indices the Message entity declares.
                    database.execSQL("CREATE INDEX index_Message_conversation_id ON Message(conversation_id)")
                    database.execSQL("CREATE INDEX index_Message_sender_id ON Message(sender_id)")
                    database.execSQL("CREATE INDEX index_Message_recipient_id ON Message(recipient_id)")

                    database.execSQL("CREATE TABLE contacts_tmp(id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT NOT NULL, email TEXT NOT NULL, dradanix_id TEXT NOT NULL, state TEXT NOT NULL, gradient_number INTEGER NOT NULL)")
                    // This is again a positional copy, so the old Contacts table must match these
                    // six columns in order.
                    database.execSQL("INSERT INTO contacts_tmp SELECT * FROM Contacts")
                    database.execSQL("DROP TABLE Contacts")
                    database.execSQL("ALTER TABLE contacts_tmp RENAME TO Contacts")
                    // Index creation fails if two existing contacts share an dradanix_id.
                    database.execSQL("CREATE UNIQUE INDEX index_Contacts_dradanix_id ON Contacts(dradanix_id)")

                    // Logged only when every statement succeeded, since execSQL throws on the
                    // first failure.
                    Timber.d("Successful migration from database version 1 to 2")
                }
            })

            // Rebuilds the ConversationMembers table with a foreign key to Conversation
            migrations.add(object : Migration(2, 3) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("CREATE TABLE conversation_members_tmp( id INTEGER PRIMARY KEY AUTOINCREMENT, conversation_id INTEGER NOT NULL, user_id INTEGER NOT NULL, timestamp INTEGER NOT NULL, CONSTRAINT conversation_id FOREIGN KEY (conversation_id) REFERENCES Conversation(id) ON DELETE CASCADE)")
                    // A positional copy, so the old table must hold id, conversation_id, user_id
                    // and timestamp in that order.
                    database.execSQL("INSERT INTO conversation_members_tmp SELECT * FROM ConversationMembers")
                    database.execSQL("DROP TABLE ConversationMembers")
                    database.execSQL("ALTER TABLE conversation_members_tmp RENAME TO ConversationMembers")
                    // Building this index fails if two existing rows share a user_id. After that,
                    // it rejects a second row for the same user.
                    database.execSQL("CREATE UNIQUE INDEX index_ConversationMembers_user_id ON ConversationMembers(user_id)")
                    database.execSQL("CREATE INDEX index_ConversationMembers_conversation_id ON ConversationMembers(conversation_id)")
                    Timber.d("Successful migration from database version 2 to 3")
                }
            })
        }
    }
}
