package app.data.dao;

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
    final t.y.a.f.f _stmt = dao.updateStateStatement.a();
    int _argIndex = 1;
    if (dradanixId == null) {
      _stmt.e.bindNull(_argIndex);
    } else {
      _stmt.e.bindString(_argIndex, dradanixId);
    }
    _argIndex = 2;
    if (state == null) {
      _stmt.e.bindNull(_argIndex);
    } else {
      _stmt.e.bindString(_argIndex, state);
    }
    // h() is reached only if _stmt.a() returns normally. e() and handing _stmt back run on every
    // path, including a throw.
    dao.database.c();
    try {
      _value = _stmt.a();
      dao.database.h();
    } finally {
      dao.database.e();
      dao.updateStateStatement.a(_stmt);
    }
    return _value;
  }
}
