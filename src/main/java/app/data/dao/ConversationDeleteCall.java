/*
 * Deletes the conversations whose username matches by LIKE, inside a transaction, and returns how
 * many rows were removed. It borrows the shared delete statement from ConversationDaoImpl, binds
 * the name and runs it. The finally block releases the statement so the next caller can acquire
 * it.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class ConversationDeleteCall implements Callable {

  public final ConversationDaoImpl dao;

  public final String username;

  public ConversationDeleteCall(ConversationDaoImpl dao, String username) {
    this.dao = dao;
    this.username = username;
  }

  @Override
  public Object call() throws Exception {
    int _value = 0;
    final SupportSQLiteStatement _stmt = dao.deleteByUsernameStatement.acquire();
    int _argIndex = 1;
    // A null username binds NULL, which LIKE never matches, so nothing is deleted.
    if (username == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, username);
    }
    dao.database.beginTransaction();
    try {
      _value = _stmt.executeUpdateDelete();
      dao.database.setTransactionSuccessful();
    } finally {
      dao.database.endTransaction();
      // Released after endTransaction, whether the delete succeeded or threw.
      dao.deleteByUsernameStatement.release(_stmt);
    }
    return _value;
  }
}
