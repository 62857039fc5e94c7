/*
 * Implements ConversationDao over Room for the Conversation table. The constructor prepares one
 * insertion adapter and three shared statements, which the Conversation*Call classes acquire, bind
 * and release through the public fields. Reads return a Flowable list ordered by latest message, a
 * Single by id, or a direct count. Writes build a callable and run it immediately on the caller's
 * thread. The last-message update takes effect only when its timestamp is newer than the stored
 * one, so a late-arriving older write cannot move a conversation backwards.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.Conversation;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDaoImpl implements ConversationDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Conversation> insertionAdapter;

  // Binds one slot, the conversation id; used by ConversationMarkReadCall.
  public final SharedSQLiteStatement markReadStatement;

  // Binds five slots, filled by ConversationUpdateCall.
  public final SharedSQLiteStatement updateLastMsgStatement;

  // Binds one slot, the username pattern; used by ConversationDeleteCall.
  public final SharedSQLiteStatement deleteByUsernameStatement;

  public ConversationDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Conversation>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any existing row that clashes on a key or unique column and inserts
        // this one in its place.
        return "INSERT OR REPLACE INTO `Conversation` (`id`,`username`,`last_msg`,`is_unread`,`last_msg_timestamp`,`gradient_number`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.username == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.username);
        }
        if (value.lastMsg == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lastMsg);
        }
        final int _tmp;
        // isUnread is stored as the integer 1 or 0, and readers map any nonzero value back to
        // true.
        _tmp = value.isUnread ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // The timestamp and gradient number are primitives and bind without null checks.
        stmt.bindLong(5, value.lastMsgTimestamp);
        stmt.bindLong(6, value.gradientNumber);
      }
    };
    // Delete and update adapters are built but not kept.
    new EntityDeletionOrUpdateAdapter<Conversation>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Conversation` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<Conversation>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Conversation` SET `id` = ?,`username` = ?,`last_msg` = ?,`is_unread` = ?,`last_msg_timestamp` = ?,`gradient_number` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        stmt.bindString(2, value.username);
        stmt.bindString(3, value.lastMsg);
        stmt.bindLong(4, value.isUnread ? 1 : 0);
        stmt.bindLong(5, value.lastMsgTimestamp);
        stmt.bindLong(6, value.gradientNumber);
        if (value.id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.id);
        }
      }
    };
    this.markReadStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Only the unread flag is cleared; last_msg and its timestamp are left as they were.
        final String _query = "UPDATE Conversation SET is_unread = 0 WHERE id = ? ";
        return _query;
      }
    };
    this.updateLastMsgStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There are five slots: the flag, the text, the timestamp, the id, and then the timestamp
        // again for the guard. For example, with 1000 stored, a new value of 900 or 1000 changes 0
        // rows, while 1200 changes 1.
        final String _query = "UPDATE Conversation SET is_unread = ?, last_msg = ?, last_msg_timestamp = ? WHERE id = ? AND last_msg_timestamp < ?";
        return _query;
      }
    };
    this.deleteByUsernameStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // LIKE compares ASCII letters without regard to case and treats % and _ in the value as
        // wildcards, so one call can delete more than one conversation.
        final String _query = "DELETE FROM Conversation WHERE username LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public Flowable<List<Conversation>> getAllConversations() {
    // Ordered by descending last_msg_timestamp; for rows with equal timestamps, SQLite decides the
    // order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Conversation ORDER BY last_msg_timestamp DESC", 0);
    // The query is re-run and the list re-emitted whenever the Conversation table is invalidated.
    return RxRoom.createFlowable(database, new String[]{"Conversation"}, new ConversationListQuery(this, _statement));
  }

  @Override
  public Single<Conversation> getById(long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Conversation WHERE id = ?", 1);
    _statement.bindLong(1, id);
    // When no row has this id the callable throws, so the Single signals an error rather than a
    // value.
    return Single.fromCallable(new ConversationLookupQuery(this, _statement));
  }

  @Override
  public int countByUsername(String username) {
    // COUNT(*) always yields exactly one row, which is 0 when no username matches exactly.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Conversation WHERE username = ?", 1);
    _statement.bindString(1, username);
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // This runs synchronously on the calling thread; the zero fallback applies only if the
      // cursor has no row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      // Unlike the Rx reads, this method holds the statement for its whole life and releases it
      // right after the cursor closes.
      _statement.release();
    }
  }

  @Override
  public long insert(Conversation conversation) throws Exception {
    // The callable runs immediately, and its boxed long row id is unboxed for the caller.
    return (Long) new ConversationInsertCall(this, conversation).call();
  }

  @Override
  public int updateLastMsg(int isUnread, String lastMsg, long lastMsgTimestamp, long conversationId) throws Exception {
    // Returns 0 when the id is absent or the stored timestamp is not older than lastMsgTimestamp.
    return (Integer) new ConversationUpdateCall(this, isUnread, lastMsg, lastMsgTimestamp, conversationId).call();
  }

  @Override
  public int markRead(long id) throws Exception {
    // Returns the number of rows changed, which is 0 when no row has that id.
    return (Integer) new ConversationMarkReadCall(this, id).call();
  }

  @Override
  public int deleteByUsername(String username) throws Exception {
    // Returns how many conversations the LIKE pattern removed, which may be 0.
    return (Integer) new ConversationDeleteCall(this, username).call();
  }
}
