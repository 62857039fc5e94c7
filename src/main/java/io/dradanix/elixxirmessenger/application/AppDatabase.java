/*
 * Declares the app's Room database and its message, contact, conversation and member DAOs, and
 * empties all tables in one transaction.
 */
package io.dradanix.elixxirmessenger.application;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.dao.ContactDao;
import app.data.dao.ConversationDao;
import app.data.dao.ConversationMemberDao;
import app.data.dao.MessageDao;

/**
 * The app's Room database; Room finds AppDatabase_Impl beside it by name.
 */
public abstract class AppDatabase extends RoomDatabase {

  public abstract ContactDao getContactDao();

  public abstract ConversationDao getConversationDao();

  public abstract ConversationMemberDao getConversationMemberDao();

  public abstract MessageDao getMessageDao();

  /**
   * Empties every table in one transaction, children before their parents.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries are allowed.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    beginTransaction();
    try {
      for (String table : new String[] {"Message", "ConversationMembers", "Transactions", "Conversation", "Contacts", "Profiles", "Sessions"}) {
        // Table names are quoted with backticks; each DELETE removes all rows of its table.
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      // Reached only when every DELETE succeeded; otherwise endTransaction rolls all of them back.
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }
}
