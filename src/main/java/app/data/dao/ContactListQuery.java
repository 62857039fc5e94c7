/*
 * Reads every row of a prepared contact query into a list of Contact, one per row in cursor order.
 * ContactDaoImpl passes it to RxRoom.createFlowable, which calls it again each time the Contacts
 * table changes. call() only reads the query and leaves it bound, so every re-run reuses the same
 * query. An empty table yields an empty list, never null, and the cursor is closed on every path,
 * including when a column lookup throws.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.entity.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ContactListQuery implements Callable {
  public final RoomSQLiteQuery query;

  public final ContactDaoImpl dao;

  public ContactListQuery(ContactDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  /**
   * call() never runs query.release(); it runs only when this object is finalized.
   */
  @Override
  public void finalize() {
    query.release();
  }

  @Override
  public Object call() throws Exception {
    final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDradanixId = CursorUtil.getColumnIndexOrThrow(_cursor, "dradanix_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfGradientNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_number");
      // The list is sized from the row count up front, so adding rows never has to grow it.
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and the loop
      // ends after the last.
      while(_cursor.moveToNext()) {
        final Contact _item;
        final Long _tmpId;
        // A NULL id is kept as null rather than read as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpDradanixId;
        _tmpDradanixId = _cursor.getString(_cursorIndexOfDradanixId);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final int _tmpGradientNumber;
        _tmpGradientNumber = _cursor.getInt(_cursorIndexOfGradientNumber);
        // The constructor arguments follow the six columns in order: id, username, email,
        // dradanix_id, state, gradient_number.
        _item = new Contact(_tmpId,_tmpUsername,_tmpEmail,_tmpDradanixId,_tmpState,_tmpGradientNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
