package app.data.dao;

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
    final t.y.a.f.f _stmt = dao.deleteByDradanixIdStatement.a();
    int _argIndex = 1;
    if (dradanixId == null) {
      _stmt.e.bindNull(_argIndex);
    } else {
      _stmt.e.bindString(_argIndex, dradanixId);
    }
    dao.database.c();
    try {
      _value = _stmt.a();
      dao.database.h();
    } finally {
      dao.database.e();
      dao.deleteByDradanixIdStatement.a(_stmt);
    }
    return _value;
  }
}
