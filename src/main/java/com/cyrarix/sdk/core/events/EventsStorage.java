/*
 * Thin wrapper that forwards each call unchanged to EventsDbHelper; fetchEvents also deletes the
 * rows it returns, so each returned batch leaves the table.
 */
package com.cyrarix.sdk.core.events;

import java.util.List;

public final class EventsStorage {

    public final EventsDbHelper dbHelper;

    public EventsStorage(EventsDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public void storeEvent(EventPacket packet) {
        dbHelper.writeEvent(packet);
    }

    public List<EventPacket> fetchEvents(int sessionId) {
        return dbHelper.fetchAndDeleteEvents(sessionId);
    }

    public void attachSession(int sessionId) {
        dbHelper.attachSessionEvents(sessionId);
    }

    public boolean hasEvents() {
        // True if any row exists in any session, unassigned rows included.
        return dbHelper.count() > 0L;
    }

    public void clear() {
        dbHelper.deleteAllEvents();
    }
}
