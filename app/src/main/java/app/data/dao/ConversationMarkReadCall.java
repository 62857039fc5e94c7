package app.data.dao;

import java.util.concurrent.Callable;

public class ConversationMarkReadCall implements Callable {

  public final ConversationDaoImpl dao;

  public final long id;

  public ConversationMarkReadCall(ConversationDaoImpl dao, long id) {
    this.dao = dao;
    this.id = id;
  }

  /**
   * Sets is_unread to 0 for one id. An id with no row changes nothing.
   */
  @Override
  public Object call() throws Exception {
    int _value = 0;
    final t.y.a.f.f _stmt = dao.markReadStatement.a();
    int _argIndex = 1;
    _stmt.e.bindLong(_argIndex, id);
    dao.database.c();
    try {
      _value = _stmt.a();
      dao.database.h();
    } finally {
      dao.database.e();
      dao.markReadStatement.a(_stmt);
    }
    return _value;
  }
}
