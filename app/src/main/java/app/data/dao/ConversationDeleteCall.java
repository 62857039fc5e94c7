package app.data.dao;

import java.util.concurrent.Callable;

/**
 * Deletes conversations whose username matches by LIKE, which ignores ASCII case and treats % and
 * _ as wildcards. A null username matches nothing.
 */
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
    final t.y.a.f.f _stmt = dao.deleteByUsernameStatement.a();
    int _argIndex = 1;
    if (username == null) {
      _stmt.e.bindNull(_argIndex);
    } else {
      _stmt.e.bindString(_argIndex, username);
    }
    dao.database.c();
    try {
      _value = _stmt.a();
      dao.database.h();
    } finally {
      dao.database.e();
      dao.deleteByUsernameStatement.a(_stmt);
    }
    return _value;
  }
}
