/*
 * Runs a prepared contact query and maps its first row to a Contact, or returns null when there
 * are no rows. ContactDaoImpl wraps it in Maybe.fromCallable for the username lookup, so a null
 * result becomes an empty Maybe. The query is supplied by the caller, and the cursor is closed on
 * every path.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.entity.Contact;

import java.util.concurrent.Callable;

public class ContactFirstQuery implements Callable {
  public final RoomSQLiteQuery query;

  public final ContactDaoImpl dao;

  public ContactFirstQuery(ContactDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public void finalize() {
    // Not called from call(); query.release() runs only when this object is finalized.
    query.release();
  }

  @Override
  public Object call() throws Exception {
    // The last two arguments skip the in-memory cursor copy and pass no cancellation signal.
    final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
    try {
      // Column positions are looked up by name once, so a reordered SELECT * still maps correctly.
      // A missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDradanixId = CursorUtil.getColumnIndexOrThrow(_cursor, "dradanix_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfGradientNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_number");
      final Contact _result;
      // moveToFirst returns false on an empty result, which sends control to the null branch.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // The id is read into a nullable Long, so a NULL id stays null instead of becoming a
        // number.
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
        _result = new Contact(_tmpId,_tmpUsername,_tmpEmail,_tmpDradanixId,_tmpState,_tmpGradientNumber);
      } else {
        // Returning null here is the no-match signal that the Maybe turns into an empty
        // completion.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
