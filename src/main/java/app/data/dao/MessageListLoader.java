/*
 * Supplies pages of Message rows to the Paging library. MessageDataSourceFactory creates one
 * loader per create() call and names the Message table for invalidation. The LimitOffsetDataSource
 * base runs the query with a limit and offset for each page and passes the cursor to convertRows.
 * convertRows only turns rows into objects; counting, paging and invalidation stay in the base
 * class.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.data.entity.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps cursor rows to Message for the LimitOffsetDataSource base. The constructor passes every argument except
 * factory to super.
 */
public class MessageListLoader extends LimitOffsetDataSource<Message> {
    public MessageListLoader(MessageDataSourceFactory factory, RoomDatabase __db, RoomSQLiteQuery __statement, boolean __inTransaction, String... __tableNames) {
        // Passing false for __inTransaction tells the base class not to run page loads in a
        // transaction.
        super(__db, __statement, __inTransaction, __tableNames);
    }

    @Override
    public List<Message> convertRows(Cursor _cursor) {
        // Column positions are resolved by name once per page, before the loop.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
        final int _cursorIndexOfMsgText = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_text");
        final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_id");
        final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "send_status");
        // The list is sized to the rows in this page only, not the whole table.
        final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
        // moveToNext from a cursor that has not been advanced visits every row of the page once.
        while (_cursor.moveToNext()) {
            final Message _item;
            final Long _tmpId;
            // A NULL id is kept as null.
            if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpConversationId;
            _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
            final String _tmpMsgText;
            // msg_text and send_status are strings and may come back null, while the other columns
            // are read as primitive longs.
            _tmpMsgText = _cursor.getString(_cursorIndexOfMsgText);
            final long _tmpRecipientId;
            _tmpRecipientId = _cursor.getLong(_cursorIndexOfRecipientId);
            final long _tmpSenderId;
            _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpSendStatus;
            _tmpSendStatus = _cursor.getString(_cursorIndexOfSendStatus);
            // The constructor arguments follow the seven columns in the order they were looked up.
            _item = new Message(_tmpId, _tmpConversationId, _tmpMsgText, _tmpRecipientId, _tmpSenderId, _tmpTimestamp, _tmpSendStatus);
            _result.add(_item);
        }
        return _result;
    }
}
