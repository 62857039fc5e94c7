package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Deletes contacts whose dradanix_id matches by LIKE. A null id binds NULL, which LIKE never
 * matches, so nothing is deleted.
 */
public class ContactDeleteCall implements Callable {

  public final String dradanixId;

  public final ContactDaoImpl dao;

  public ContactDeleteCall(ContactDaoImpl dao, String dradanixId) {
    this.dao = dao;
    this.dradanixId = dradanixId;
  }

  @Override
  public Object call() throws Exception {
    int _value = 0;
    final SupportSQLiteStatement _stmt = dao.deleteByDradanixIdStatement.acquire();
    int _argIndex = 1;
    if (dradanixId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dradanixId);
    }
    dao.database.beginTransaction();
    try {
      _value = _stmt.executeUpdateDelete();
      dao.database.setTransactionSuccessful();
    } finally {
      dao.database.endTransaction();
      dao.deleteByDradanixIdStatement.release(_stmt);
    }
    return _value;
  }
}
