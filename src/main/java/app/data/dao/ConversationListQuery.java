/*
 * Turns every row of a prepared conversation query into a Conversation and returns them as a list
 * in cursor order. For getAllConversations, that order is by latest message first. RxRoom calls it
 * again after each change to the Conversation table. call() only reads the query and leaves it
 * bound, so each re-run reuses it. An empty table gives an empty list, and the cursor is closed on
 * every path.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.entity.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ConversationListQuery implements Callable {
  public final RoomSQLiteQuery query;

  public final ConversationDaoImpl dao;

  public ConversationListQuery(ConversationDaoImpl dao, RoomSQLiteQuery query) {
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg");
      final int _cursorIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unread");
      final int _cursorIndexOfLastMsgTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_timestamp");
      final int _cursorIndexOfGradientNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_number");
      // The list is sized from the row count so it never has to grow while rows are added.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      // Starting before the first row, moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final Conversation _item;
        final Long _tmpId;
        // A NULL id stays null instead of being read as a number.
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
        // The flag is stored as an integer: 0 reads as false, and any other value, such as 1,
        // reads as true.
        _tmpIsUnread = _tmp != 0;
        final long _tmpLastMsgTimestamp;
        _tmpLastMsgTimestamp = _cursor.getLong(_cursorIndexOfLastMsgTimestamp);
        final int _tmpGradientNumber;
        _tmpGradientNumber = _cursor.getInt(_cursorIndexOfGradientNumber);
        // The constructor arguments follow the six columns in order.
        _item = new Conversation(_tmpId,_tmpUsername,_tmpLastMsg,_tmpIsUnread,_tmpLastMsgTimestamp,_tmpGradientNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
