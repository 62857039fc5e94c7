/*
 * Loads one conversation for ConversationDaoImpl.getById, which wraps it in Single.fromCallable.
 * Each call runs the bound id query once and maps the first row field by field into a
 * Conversation, turning the stored integer flag back into a boolean. When no row is found, the
 * exception reaches the Single subscriber as onError rather than a value.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.entity.Conversation;

import java.util.concurrent.Callable;

/**
 * Reads only the first row. A query with no rows throws EmptyResultSetException with the SQL in
 * the text, instead of returning null.
 */
public class ConversationLookupQuery implements Callable {
  public final RoomSQLiteQuery query;

  public final ConversationDaoImpl dao;

  public ConversationLookupQuery(ConversationDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public void finalize() {
    query.release();
  }

  @Override
  public Object call() throws Exception {
    final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
    try {
      // Column positions are resolved by name before any row is read; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg");
      final int _cursorIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unread");
      final int _cursorIndexOfLastMsgTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_timestamp");
      final int _cursorIndexOfGradientNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_number");
      final Conversation _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // A NULL id is kept as null in the Long.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpLastMsg;
        _tmpLastMsg = _cursor.getString(_cursorIndexOfLastMsg);
        final boolean _tmpIsUnread;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnread);
        // Any nonzero stored value counts as unread.
        _tmpIsUnread = _tmp != 0;
        final long _tmpLastMsgTimestamp;
        _tmpLastMsgTimestamp = _cursor.getLong(_cursorIndexOfLastMsgTimestamp);
        final int _tmpGradientNumber;
        _tmpGradientNumber = _cursor.getInt(_cursorIndexOfGradientNumber);
        _result = new Conversation(_tmpId,_tmpUsername,_tmpLastMsg,_tmpIsUnread,_tmpLastMsgTimestamp,_tmpGradientNumber);
      } else {
        // The null is only a marker, so the check below can turn it into the exception.
        _result = null;
      }
      if(_result == null) {
        // This is thrown inside try, so the finally block still closes the cursor before the
        // exception propagates.
        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
