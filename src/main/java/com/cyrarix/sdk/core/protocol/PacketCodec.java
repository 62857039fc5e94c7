package com.cyrarix.sdk.core.protocol;

import b0.b.a.b;
import b0.b.a.h;
import b0.b.a.j;
import b0.b.a.n;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.io.IOException;

import org.msgpack.core.buffer.ArrayBufferInput;
import org.msgpack.core.buffer.ArrayBufferOutput;

/**
 * decode must read fields in the exact order encode writes them; reordering either side breaks the
 * other.
 */
public final class PacketCodec {

  public byte[] encode(Packet packet) {
    j packer = new b(h.b);
    try {
      packer.d(packet.type);
      packer.b(packet.metaFields.length);
      for (int metaField : packet.metaFields) {
        packer.d(metaField);
      }
      byte[] payload = packet.payload;
      byte compressionType = packet.compressionType;
      // small negative values need an explicit int8 prefix
      if (compressionType < -32) {
        packer.a((byte) -48, compressionType);
      } else {
        packer.b(compressionType);
      }
      packer.d((long) payload.length);
      packer.c(payload.length);
      packer.a(payload);
      packer.close();
      try {
        packer.flush();
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
      return ((ArrayBufferOutput) packer.h_3).toByteArray();
    } catch (IOException e) {
      // An IOException while packing yields null instead of bytes, so callers must handle null.
      return null;
    } finally {
      try {
        packer.close();
      } catch (IOException e) {
        CyrarixLogger.d(e);
      }
    }
  }

  /**
   * Returns null for malformed input or out-of-range counts instead of throwing.
   */
  public Packet decode(byte[] bytes) {
    n unpacker = new n(new ArrayBufferInput(bytes), h.c);
    try {
      int type = unpacker.t();
      int metaFieldCount = unpacker.o();
      // Each meta field needs at least one byte, so a count above the input length is corrupt;
      // checking before allocating avoids huge arrays.
      if (metaFieldCount < 0 || metaFieldCount > bytes.length) {
        return null;
      }
      int[] metaFields = new int[metaFieldCount];
      for (int i = 0, l = metaFields.length; i < l; i++) {
        metaFields[i] = unpacker.t();
      }

      byte compressionType = unpacker.r();
      long realSize = unpacker.u();
      int payloadLength = unpacker.p();
      // Same bound as the meta count: the payload cannot be longer than the whole input.
      if (payloadLength < 0 || payloadLength > bytes.length) {
        return null;
      }
      byte[] payload = unpacker.c(payloadLength);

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
