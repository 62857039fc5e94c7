/*
 * Inserts one ConversationMember through ConversationMemberDaoImpl's insertion adapter, inside a
 * transaction, and returns the row id as a boxed long. If the insert throws, the transaction is
 * never marked successful, so endTransaction rolls it back.
 */
package app.data.dao;

import app.data.entity.ConversationMember;

import java.util.concurrent.Callable;

public class ConversationMemberInsertCall implements Callable {
  public final ConversationMember conversationMember;

  public final ConversationMemberDaoImpl dao;

  public ConversationMemberInsertCall(ConversationMemberDaoImpl dao,
                               ConversationMember conversationMember) {
    this.dao = dao;
    this.conversationMember = conversationMember;
  }

  @Override
  public Object call() throws Exception {
    // setTransactionSuccessful() is reached only when the insert returns normally.
    // endTransaction() runs on every path, including a throw.
    dao.database.beginTransaction();
    try {
      long _result = dao.insertionAdapter.insertAndReturnId(conversationMember);
      dao.database.setTransactionSuccessful();
      // The value is returned from inside try, and the finally block still ends the transaction
      // before the caller receives it.
      return _result;
    } finally {
      dao.database.endTransaction();
    }
  }
}
