/*
 * Wire unit passed between the message codecs and PacketCodec: a type, the uncompressed payload
 * length, a compression code, the payload bytes and the integer meta fields. The with* methods
 * return new packets that reuse the other fields' references, so decorators can swap the payload
 * or compression without altering the original.
 */
package com.cyrarix.sdk.core.protocol;

import com.cyrarix.sdk.core.events.EventPacket;
import com.cyrarix.sdk.core.message.Message;

public final class Packet {
  public final int type;
  public final long realSize;
  public final byte compressionType;

  public final byte[] payload;
  public final int[] metaFields;

  public Packet(int type, long realSize, byte compressionType, byte[] payload, int[] metaFields) {
    this.type = type;
    this.realSize = realSize;
    this.compressionType = compressionType;
    this.payload = payload;
    this.metaFields = metaFields;
  }

  public Packet withCompressionType(byte compressionType) {
    return new Packet(type, realSize, compressionType, payload, metaFields);
  }

  public Packet withPayload(byte[] payload) {
    return new Packet(type, realSize, compressionType, payload, metaFields);
  }

  /**
   * Event packets become type 50, with the start and end sequence ids as meta fields, the same
   * layout EventsSequenceBatch reports.
   */
  public Packet(EventPacket eventPacket) {
    this(Message.TYPE_EVENT_SEQUENCE
        , eventPacket.realSize
        , eventPacket.compressionType
        , eventPacket.packet
        , new int[]{eventPacket.startSequenceId, eventPacket.endSequenceId});
  }
}
