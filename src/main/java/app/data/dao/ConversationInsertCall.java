package app.data.dao;

import app.data.entity.Conversation;

import java.util.concurrent.Callable;

public class ConversationInsertCall implements Callable {
  public final Conversation conversation;

  public final ConversationDaoImpl dao;

  public ConversationInsertCall(ConversationDaoImpl dao, Conversation conversation) {
    this.dao = dao;
    this.conversation = conversation;
  }

  @Override
  public Object call() throws Exception {
    // setTransactionSuccessful() is reached only if the insert returns normally. endTransaction()
    // runs on every path, including a throw.
    dao.database.beginTransaction();
    try {
      long _result = dao.insertionAdapter.insertAndReturnId(conversation);
      dao.database.setTransactionSuccessful();
      return _result;
    } finally {
      dao.database.endTransaction();
    }
  }
}
