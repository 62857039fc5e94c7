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
    // h() is reached only when insertionAdapter.b returns normally. e() runs on every path,
    // including a throw.
    dao.database.c();
    try {
      long _result = dao.insertionAdapter.b(conversationMember);
      dao.database.h();
      return _result;
    } finally {
      dao.database.e();
    }
  }
}
