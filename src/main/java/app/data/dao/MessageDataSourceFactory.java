package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.entity.Message;

import io.dradanix.elixxirmessenger.data.room.dao.MessageDaoImpl;

public class MessageDataSourceFactory extends DataSource.Factory<Integer, Message> {
    public final MessageDaoImpl dao;

    public final RoomSQLiteQuery query;

    /**
     * super() runs before dao and query are assigned.
     */
    public MessageDataSourceFactory(MessageDaoImpl dao, RoomSQLiteQuery query) {
        super();
      this.dao = dao;
      this.query = query;
    }

    /**
     * Each call gives a fresh loader, which Room invalidates when the Message table changes.
     */
    @Override
    public MessageListLoader create() {
      return new MessageListLoader(this, dao.database, query, false, "Message");
    }
}
