/*
 * Writes a new last message, unread flag and timestamp to one conversation, inside a transaction,
 * but only if the stored timestamp is older. It fills the five slots of ConversationDaoImpl's
 * shared update statement, runs it, and releases the statement in finally. The result is the
 * changed-row count, which is 0 when the id is unknown or the write is stale.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class ConversationUpdateCall implements Callable {

  /**
   * The flag is bound as given; the statement does not restrict it to 0 or 1.
   */
  public final int isUnread;

  public final String lastMsg;

  public final long lastMsgTimestamp;

  public final long conversationId;

  public final ConversationDaoImpl dao;

  public ConversationUpdateCall(ConversationDaoImpl dao, int isUnread, String lastMsg,
                         long lastMsgTimestamp, long conversationId) {
    this.dao = dao;
    this.isUnread = isUnread;
    this.lastMsg = lastMsg;
    this.lastMsgTimestamp = lastMsgTimestamp;
    this.conversationId = conversationId;
  }

  @Override
  public Object call() throws Exception {
    int _value = 0;
    final SupportSQLiteStatement _stmt = dao.updateLastMsgStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isUnread);
    _argIndex = 2;
    // A null message binds NULL into last_msg.
    if (lastMsg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lastMsg);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, lastMsgTimestamp);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, conversationId);
    _argIndex = 5;
    // The same timestamp is bound again for the guard last_msg_timestamp < ?, so an equal
    // timestamp does not overwrite.
    _stmt.bindLong(_argIndex, lastMsgTimestamp);
    dao.database.beginTransaction();
    try {
      _value = _stmt.executeUpdateDelete();
      dao.database.setTransactionSuccessful();
    } finally {
      dao.database.endTransaction();
      dao.updateLastMsgStatement.release(_stmt);
    }
    return _value;
  }
}
