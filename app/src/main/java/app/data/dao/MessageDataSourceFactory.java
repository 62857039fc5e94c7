package app.data.dao;

import app.data.entity.Message2;

public class MessageDataSourceFactory extends t.t.e.a<Integer, Message2> {
    public final MessageDao2 dao;

    public final t.w.k query;

    /**
     * super() runs before dao and query are assigned.
     */
    public MessageDataSourceFactory(MessageDao2 dao, t.w.k query) {
        super();
      this.dao = dao;
      this.query = query;
    }
}
