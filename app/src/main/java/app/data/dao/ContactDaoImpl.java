package app.data.dao;

import app.data.entity.Contact;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDaoImpl implements ContactDao {
  public final t.w.i database;

  public final t.w.d<Contact> insertionAdapter;

  public final t.w.o deleteByDradanixIdStatement;

  public final t.w.o updateStateStatement;

  public ContactDaoImpl(t.w.i database) {
    this.database = database;
    this.insertionAdapter = new t.w.d<Contact>(database) {
      @Override
      public String b() {
        // OR IGNORE: a row that conflicts with an existing key is skipped, and the stored row is
        // kept unchanged.
        return "INSERT OR IGNORE INTO `Contacts` (`id`,`username`,`email`,`dradanix_id`,`state`,`gradient_number`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void a(t.y.a.f.f stmt, Contact value) {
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
        if (value.email == null) {
          stmt.e.bindNull(3);
        } else {
          stmt.e.bindString(3, value.email);
        }
        if (value.dradanixId == null) {
          stmt.e.bindNull(4);
        } else {
          stmt.e.bindString(4, value.dradanixId);
        }
        if (value.state == null) {
          stmt.e.bindNull(5);
        } else {
          stmt.e.bindString(5, value.state);
        }
        stmt.e.bindLong(6, value.gradientNumber);
      }
    };
    // Delete and update adapters are built but not kept.
    new t.w.c<Contact>(database) {
      @Override
      public String b() {
        return "DELETE FROM `Contacts` WHERE `id` = ?";
      }
    };
    new t.w.c<Contact>(database) {
      @Override
      public String b() {
        return "UPDATE OR ABORT `Contacts` SET `id` = ?,`username` = ?,`email` = ?,`dradanix_id` = ?,`state` = ?,`gradient_number` = ? WHERE `id` = ?";
      }
    };
    this.deleteByDradanixIdStatement = new t.w.o(database) {
      @Override
      public String b() {
        // LIKE ignores ASCII case, and % or _ in the bound value act as wildcards, so one call may
        // delete several contacts.
        final String _query = "DELETE FROM Contacts WHERE dradanix_id LIKE ?";
        return _query;
      }
    };
    this.updateStateStatement = new t.w.o(database) {
      @Override
      public String b() {
        // Uses the same LIKE matching, so every contact whose dradanix_id matches gets the new
        // state.
        final String _query = "UPDATE Contacts SET state = ? WHERE dradanix_id LIKE ?";
        return _query;
      }
    };
  }
}
