package app.data.dao;

import app.data.entity.ConversationMember;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationMemberDaoImpl implements ConversationDao {
  public final t.w.i database;

  public final t.w.d<ConversationMember> insertionAdapter;

  public ConversationMemberDaoImpl(t.w.i database) {
    this.database = database;
    this.insertionAdapter = new t.w.d<ConversationMember>(database) {
      @Override
      public String b() {
        // OR REPLACE: on a key conflict the stored row is removed and this one is inserted, so a
        // repeated id overwrites it.
        return "INSERT OR REPLACE INTO `ConversationMembers` (`id`,`conversation_id`,`user_id`,`timestamp`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(t.y.a.f.f stmt, ConversationMember value) {
        if (value.id == null) {
          stmt.e.bindNull(1);
        } else {
          stmt.e.bindLong(1, value.id);
        }
        stmt.e.bindLong(2, value.conversationId);
        stmt.e.bindLong(3, value.userId);
        stmt.e.bindLong(4, value.timestamp);
      }
    };
    // Delete and update adapters are built but not kept.
    new t.w.c<ConversationMember>(database) {
      @Override
      public String b() {
        return "DELETE FROM `ConversationMembers` WHERE `id` = ?";
      }
    };
    new t.w.c<ConversationMember>(database) {
      @Override
      public String b() {
        return "UPDATE OR ABORT `ConversationMembers` SET `id` = ?,`conversation_id` = ?,`user_id` = ?,`timestamp` = ? WHERE `id` = ?";
      }
    };
  }
}
