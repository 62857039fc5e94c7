package app.data.dao;

import app.data.entity.Conversation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDaoImpl implements MessageDao {
  public final t.w.i database;

  public final t.w.d<Conversation> insertionAdapter;

  public final t.w.o markReadStatement;

  public final t.w.o updateLastMsgStatement;

  public final t.w.o deleteByUsernameStatement;

  public ConversationDaoImpl(t.w.i database) {
    this.database = database;
    this.insertionAdapter = new t.w.d<Conversation>(database) {
      @Override
      public String b() {
        // OR REPLACE: the conflicting row is removed and replaced, so inserting an existing id
        // overwrites all six columns.
        return "INSERT OR REPLACE INTO `Conversation` (`id`,`username`,`last_msg`,`is_unread`,`last_msg_timestamp`,`gradient_number`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void a(t.y.a.f.f stmt, Conversation value) {
        if (value.id == null) {
          stmt.e.bindNull(1);
        } else {
          stmt.e.bindLong(1, value.id);
        }
        if (value.username == null) {
          stmt.e.bindNull(2);
        } else {
          stmt.e.bindString(2, value.username);
        }
        if (value.lastMsg == null) {
          stmt.e.bindNull(3);
        } else {
          stmt.e.bindString(3, value.lastMsg);
        }
        final int _tmp;
        // Stored as 1 or 0, and the queries read any nonzero value back as true.
        _tmp = value.isUnread ? 1 : 0;
        stmt.e.bindLong(4, _tmp);
        stmt.e.bindLong(5, value.lastMsgTimestamp);
        stmt.e.bindLong(6, value.gradientNumber);
      }
    };
    // Delete and update adapters are built but not kept.
    new t.w.c<Conversation>(database) {
      @Override
      public String b() {
        return "DELETE FROM `Conversation` WHERE `id` = ?";
      }
    };
    new t.w.c<Conversation>(database) {
      @Override
      public String b() {
        return "UPDATE OR ABORT `Conversation` SET `id` = ?,`username` = ?,`last_msg` = ?,`is_unread` = ?,`last_msg_timestamp` = ?,`gradient_number` = ? WHERE `id` = ?";
      }
    };
    this.markReadStatement = new t.w.o(database) {
      @Override
      public String b() {
        // Only is_unread changes; last_msg and last_msg_timestamp keep their values.
        final String _query = "UPDATE Conversation SET is_unread = 0 WHERE id = ? ";
        return _query;
      }
    };
    this.updateLastMsgStatement = new t.w.o(database) {
      @Override
      public String b() {
        // Placeholders in order are is_unread, last_msg, the new timestamp, id, then the timestamp
        // again. An older or equal timestamp leaves the row unchanged.
        final String _query = "UPDATE Conversation SET is_unread = ?, last_msg = ?, last_msg_timestamp = ? WHERE id = ? AND last_msg_timestamp < ?";
        return _query;
      }
    };
    this.deleteByUsernameStatement = new t.w.o(database) {
      @Override
      public String b() {
        // LIKE ignores ASCII case and treats % and _ as wildcards, so several conversations may be
        // deleted.
        final String _query = "DELETE FROM Conversation WHERE username LIKE ?";
        return _query;
      }
    };
  }
}
