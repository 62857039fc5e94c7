/*
 * Clears the unread flag of one conversation by id, inside a transaction, and returns the number
 * of rows changed. It acquires ConversationDaoImpl's shared mark-read statement, binds the id, and
 * releases the statement in the finally block on every path.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class ConversationMarkReadCall implements Callable {

  public final ConversationDaoImpl dao;

  public final long id;

  public ConversationMarkReadCall(ConversationDaoImpl dao, long id) {
    this.dao = dao;
    this.id = id;
  }

  @Override
  public Object call() throws Exception {
    int _value = 0;
    final SupportSQLiteStatement _stmt = dao.markReadStatement.acquire();
    int _argIndex = 1;
    // The id is a primitive long, so no null branch is needed.
    _stmt.bindLong(_argIndex, id);
    dao.database.beginTransaction();
    try {
      _value = _stmt.executeUpdateDelete();
      dao.database.setTransactionSuccessful();
    } finally {
      dao.database.endTransaction();
      dao.markReadStatement.release(_stmt);
    }
    // This is 0 when no conversation has the id.
    return _value;
  }
}
