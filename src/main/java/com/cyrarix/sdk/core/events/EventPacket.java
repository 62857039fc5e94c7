/*
 * Holds one stored event batch in final fields: the sequence id range it covers, its session,
 * realSize, a compression type byte and the packet bytes, matching one row of EventsDbHelper's
 * table.
 */
package com.cyrarix.sdk.core.events;

public final class EventPacket {

    public final int startSequenceId;
    public final int endSequenceId;
    public final int sessionId;
    public final long realSize;
    public final byte compressionType;
    public final byte[] packet;

    public EventPacket(int startSequenceId, int endSequenceId, int sessionId, long realSize, byte compressionType, byte[] packet) {
        this.startSequenceId = startSequenceId;
        this.endSequenceId = endSequenceId;
        this.sessionId = sessionId;
        this.realSize = realSize;
        this.compressionType = compressionType;
        this.packet = packet;
    }
}
