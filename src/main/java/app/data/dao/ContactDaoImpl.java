/*
 * Implements ContactDao over a Room database for the Contacts table. The constructor prepares an
 * insertion adapter and two shared statements. The helper callables in this package read these
 * through the public fields when they run. Reads build a RoomSQLiteQuery and hand it to a query
 * callable: the full list is returned as a Flowable and single lookups as a Maybe. Delete and
 * update build a callable and run it at once on the calling thread, returning the changed-row
 * count.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.Contact;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDaoImpl implements ContactDao {
  // Shared with every callable built here, which begin and end transactions and open cursors on
  // it.
  public final RoomDatabase database;

  // Read by ContactInsertCall; bind() below fills its six slots for each Contact passed in.
  public final EntityInsertionAdapter<Contact> insertionAdapter;

  // Acquired and released by ContactDeleteCall, which binds its single slot to the dradanix_id
  // pattern.
  public final SharedSQLiteStatement deleteByDradanixIdStatement;

  // Used by ContactUpdateCall, which binds state to slot 1 and dradanix_id to slot 2.
  public final SharedSQLiteStatement updateStateStatement;

  public ContactDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Contact>(database) {
      @Override
      public String createQuery() {
        // OR IGNORE leaves an existing row untouched when the new one clashes on a key or unique
        // column, rather than replacing it.
        return "INSERT OR IGNORE INTO `Contacts` (`id`,`username`,`email`,`dradanix_id`,`state`,`gradient_number`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        // Each nullable field binds NULL explicitly, and the six positions follow the column list
        // in the SQL above.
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
        if (value.email == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.email);
        }
        if (value.dradanixId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.dradanixId);
        }
        if (value.state == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.state);
        }
        // gradientNumber is a primitive int, so it needs no null check.
        stmt.bindLong(6, value.gradientNumber);
      }
    };
    // Delete and update adapters are built but not kept.
    new EntityDeletionOrUpdateAdapter<Contact>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Contacts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<Contact>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Contacts` SET `id` = ?,`username` = ?,`email` = ?,`dradanix_id` = ?,`state` = ?,`gradient_number` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        stmt.bindString(2, value.username);
        stmt.bindString(3, value.email);
        stmt.bindString(4, value.dradanixId);
        stmt.bindString(5, value.state);
        stmt.bindLong(6, value.gradientNumber);
        if (value.id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.id);
        }
      }
    };
    this.deleteByDradanixIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // In SQLite, LIKE compares ASCII letters without regard to case and treats % and _ in the
        // bound value as wildcards, so a value such as "ab_" also removes a row whose id is "abc".
        final String _query = "DELETE FROM Contacts WHERE dradanix_id LIKE ?";
        return _query;
      }
    };
    this.updateStateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Uses the same LIKE matching, so every contact whose dradanix_id matches gets the new
        // state.
        final String _query = "UPDATE Contacts SET state = ? WHERE dradanix_id LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public Flowable<List<Contact>> getAllContacts() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Contacts", 0);
    // RxRoom re-runs ContactListQuery and emits a new list each time a write invalidates the
    // Contacts table.
    return RxRoom.createFlowable(database, new String[]{"Contacts"}, new ContactListQuery(this, _statement));
  }

  @Override
  public Maybe<Contact> getByDradanixId(String dradanixId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Contacts WHERE dradanix_id = ?", 1);
    _statement.bindString(1, dradanixId);
    // Maybe.fromCallable completes empty when the callable returns null, which ContactLookupQuery
    // does when no row matches. This is an exact match, unlike the LIKE used by delete and update.
    return Maybe.fromCallable(new ContactLookupQuery(this, _statement));
  }

  @Override
  public Maybe<Contact> getByUsername(String username) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Contacts WHERE username = ?", 1);
    _statement.bindString(1, username);
    // Only the first matching row is mapped. The query has no ORDER BY, so when several contacts
    // share a username, SQLite decides which one comes first.
    return Maybe.fromCallable(new ContactFirstQuery(this, _statement));
  }

  @Override
  public int deleteByDradanixId(String dradanixId) throws Exception {
    // The callable runs here on the caller's thread and is not deferred; its Object result is cast
    // back to the row count.
    return (Integer) new ContactDeleteCall(this, dradanixId).call();
  }

  @Override
  public int updateStateByDradanixId(String state, String dradanixId) throws Exception {
    // The arguments reach ContactUpdateCall as dradanixId then state, the reverse of this method's
    // parameter order, and the callable binds each to its own slot.
    return (Integer) new ContactUpdateCall(this, dradanixId, state).call();
  }
}
