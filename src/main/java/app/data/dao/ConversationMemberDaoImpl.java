/*
 * Implements ConversationMemberDao over Room for the ConversationMembers table. The constructor
 * builds the insertion adapter, which ConversationMemberInsertCall reaches through the public
 * field. insert runs that callable at once on the caller's thread and returns its row id.
 * getMembersByUserId instead returns a deferred Single that runs the user_id query when it is
 * subscribed.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ConversationMember;

import io.reactivex.Single;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationMemberDaoImpl implements ConversationMemberDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ConversationMember> insertionAdapter;

  public ConversationMemberDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ConversationMember>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE swaps out any existing row that clashes on a key or unique column.
        return "INSERT OR REPLACE INTO `ConversationMembers` (`id`,`conversation_id`,`user_id`,`timestamp`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationMember value) {
        // Only id is nullable, and a null id is bound as NULL.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        // The other three fields are primitive longs and bind directly.
        stmt.bindLong(2, value.conversationId);
        stmt.bindLong(3, value.userId);
        stmt.bindLong(4, value.timestamp);
      }
    };
    // Delete and update adapters are built but not kept.
    new EntityDeletionOrUpdateAdapter<ConversationMember>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ConversationMembers` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationMember value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<ConversationMember>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ConversationMembers` SET `id` = ?,`conversation_id` = ?,`user_id` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationMember value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        stmt.bindLong(2, value.conversationId);
        stmt.bindLong(3, value.userId);
        stmt.bindLong(4, value.timestamp);
        if (value.id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.id);
        }
      }
    };
  }

  @Override
  public long insert(ConversationMember member) throws Exception {
    // The call runs now, not on subscription, and its Object result is unboxed back to a long.
    return (Long) new ConversationMemberInsertCall(this, member).call();
  }

  @Override
  public Single<ConversationMember> getMembersByUserId(long userId) {
    // The query has no ORDER BY and only the first row is mapped, so when several rows share this
    // user_id, SQLite decides which one is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ConversationMembers WHERE user_id = ?", 1);
    _statement.bindLong(1, userId);
    // With no matching row the callable throws EmptyResultSetException, which the Single delivers
    // as an error.
    return Single.fromCallable(new ConversationMemberLookupQuery(this, _statement));
  }
}
