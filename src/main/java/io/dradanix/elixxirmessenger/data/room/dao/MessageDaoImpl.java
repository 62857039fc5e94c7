/*
 * Room DAO for Message rows: inserts one message in its own transaction, deletes a user's messages
 * through a reusable statement, and hands a bound paged query to MessageDataSourceFactory.
 */
package io.dradanix.elixxirmessenger.data.room.dao;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.MessageDao;
import app.data.dao.MessageDataSourceFactory;
import app.data.entity.Message;

public final class MessageDaoImpl implements MessageDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Message> insertionAdapter;

  public final SharedSQLiteStatement deleteByUsernameStatement;

  public MessageDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Message>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate id, fail the insert with an
        // exception.
        return "INSERT OR ABORT INTO `Message` (`id`,`conversation_id`,`msg_text`,`recipient_id`,`sender_id`,`timestamp`,`send_status`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // A null id is bound as SQL NULL; the other columns are bound as given, in the column
        // order of the query.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        stmt.bindLong(2, value.conversationId);
        stmt.bindString(3, value.msg);
        stmt.bindLong(4, value.recipientId);
        stmt.bindLong(5, value.senderId);
        stmt.bindLong(6, value.timestamp);
        stmt.bindString(7, value.sendStatus);
      }
    };
    // Acquired and released per call, so the compiled statement is reused across deletes.
    this.deleteByUsernameStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM Message WHERE conversation_id IN (SELECT id FROM Conversation WHERE username = ?)";
      }
    };
  }

  @Override
  public long insert(Message message) {
    database.beginTransaction();
    try {
      // Returns the new row's id; an exception skips setTransactionSuccessful, so endTransaction
      // rolls the insert back.
      long _result = insertionAdapter.insertAndReturnId(message);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteByUsername(String username) {
    final SupportSQLiteStatement _stmt = deleteByUsernameStatement.acquire();
    _stmt.bindString(1, username);
    database.beginTransaction();
    try {
      // Returns the number of deleted rows, 0 when no conversation has that username; all messages
      // of every matching conversation go.
      final int _value = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _value;
    } finally {
      database.endTransaction();
      // Released after the transaction ends, even on failure, so the statement can be acquired
      // again.
      deleteByUsernameStatement.release(_stmt);
    }
  }

  /**
   * Pages the conversation's messages, oldest first.
   */
  @Override
  public DataSource.Factory<Integer, Message> getMessageList(long conversationId) {
    // 1 is the number of bind arguments; rows with equal timestamps have no fixed order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Message WHERE conversation_id = ? ORDER BY timestamp ASC", 1);
    _statement.bindLong(1, conversationId);
    return new MessageDataSourceFactory(this, _statement);
  }
}
