package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the shared state-update statement for one contact. A null argument is bound as SQL NULL,
 * not as text.
 */
public class ContactUpdateCall implements Callable {
  public final ContactDaoImpl dao;

  public final String dradanixId;

  public final String state;

  public ContactUpdateCall(ContactDaoImpl dao, String dradanixId, String state) {
    this.dao = dao;
    this.dradanixId = dradanixId;
    this.state = state;
  }

  @Override
  public Object call() throws Exception {
    int _value = 0;
    final SupportSQLiteStatement _stmt = dao.updateStateStatement.acquire();
    // The SQL takes the state first and the id second.
    int _argIndex = 2;
    if (dradanixId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dradanixId);
    }
    _argIndex = 1;
    if (state == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, state);
    }
    // setTransactionSuccessful() is reached only if the update returns normally. endTransaction()
    // and handing _stmt back run on every path, including a throw.
    dao.database.beginTransaction();
    try {
      _value = _stmt.executeUpdateDelete();
      dao.database.setTransactionSuccessful();
    } finally {
      dao.database.endTransaction();
      dao.updateStateStatement.release(_stmt);
    }
    return _value;
  }
}
