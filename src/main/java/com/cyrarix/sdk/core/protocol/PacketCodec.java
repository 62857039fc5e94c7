/*
 * Converts a Packet to and from MessagePack bytes in a fixed field order: type, meta field array,
 * compression byte, uncompressed size and binary payload. decode must read in exactly the order
 * encode writes. Both methods return null rather than throwing when the bytes cannot be produced
 * or parsed.
 */
package com.cyrarix.sdk.core.protocol;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.io.IOException;


public final class PacketCodec {

  public byte[] encode(Packet packet) {
    MessageBufferPacker packer = MessagePack.newDefaultBufferPacker();
    try {
      packer.packInt(packet.type);
      // The array header carries the count, so decode knows how many ints follow before the
      // compression byte.
      packer.packArrayHeader(packet.metaFields.length);
      for (int metaField : packet.metaFields) {
        packer.packInt(metaField);
      }
      byte[] payload = packet.payload;
      byte compressionType = packet.compressionType;
      packer.packByte(compressionType);
      packer.packLong(packet.realSize);
      packer.packBinaryHeader(payload.length);
      packer.writePayload(payload);
      packer.close();
      try {
        packer.flush();
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
      return packer.toByteArray();
    } catch (IOException e) {
      return null;
    } finally {
      try {
        packer.close();
      } catch (IOException e) {
        CyrarixLogger.d(e);
      }
    }
  }

  public Packet decode(byte[] bytes) {
    MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(bytes);
    try {
      int type = unpacker.unpackInt();
      int metaFieldCount = unpacker.unpackArrayHeader();
      // Every encoded element takes at least one byte, so a count larger than the input cannot be
      // genuine; rejecting it avoids allocating a huge array from a corrupt header.
      if (metaFieldCount < 0 || metaFieldCount > bytes.length) {
        return null;
      }
      int[] metaFields = new int[metaFieldCount];
      for (int i = 0, l = metaFields.length; i < l; i++) {
        metaFields[i] = unpacker.unpackInt();
      }

      byte compressionType = unpacker.unpackByte();
      long realSize = unpacker.unpackLong();
      int payloadLength = unpacker.unpackBinaryHeader();
      // The same bound is applied to the payload length before readPayload allocates that many
      // bytes.
      if (payloadLength < 0 || payloadLength > bytes.length) {
        return null;
      }
      byte[] payload = unpacker.readPayload(payloadLength);

      return new Packet(type, realSize, compressionType, payload, metaFields);
    } catch (IOException ignore) {
      // malformed packet
      return null;
    } finally {
      try {
        unpacker.close();
      } catch (IOException e) {
        CyrarixLogger.d(e);
      }
    }
  }
}
