/*
 * Maps the first row of a prepared ConversationMembers query to a ConversationMember for
 * ConversationMemberDaoImpl.getMembersByUserId, which wraps it in Single.fromCallable. A query
 * with no rows throws EmptyResultSetException instead of returning null, so the Single fails. The
 * cursor is closed on every path.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.entity.ConversationMember;

import java.util.concurrent.Callable;

public class ConversationMemberLookupQuery implements Callable {
  public final RoomSQLiteQuery query;

  public final ConversationMemberDaoImpl dao;

  public ConversationMemberLookupQuery(ConversationMemberDaoImpl dao, RoomSQLiteQuery query) {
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
      // Indexes are looked up by name once, before the first row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final ConversationMember _result;
      // Rows after the first are ignored.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // A NULL id stays null rather than becoming a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpConversationId;
        // conversation_id, user_id and timestamp are read as primitive longs, unlike the nullable
        // id.
        _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // The constructor arguments follow the column order: id, conversation id, user id,
        // timestamp.
        _result = new ConversationMember(_tmpId,_tmpConversationId,_tmpUserId,_tmpTimestamp);
      } else {
        _result = null;
      }
      // The exception text ends with query.getSql(). The cursor is still closed by the finally block.
      if(_result == null) {
        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
