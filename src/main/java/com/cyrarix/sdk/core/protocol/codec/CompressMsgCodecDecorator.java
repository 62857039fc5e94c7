/*
 * Wraps another MessageCodec, compressing payloads on the way out and decompressing them on the
 * way in. serialize lets the wrapped codec build the packet, then compresses with the default
 * compressor only when the uncompressed size exceeds a threshold. deserialize picks a compressor
 * by the packet's compression code and passes the restored packet on.
 */
package com.cyrarix.sdk.core.protocol.codec;

import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.protocol.Packet;
import com.cyrarix.sdk.core.protocol.compression.Compressor;
import com.cyrarix.sdk.core.protocol.compression.CompressorNotFoundException;

import java.util.List;

/**
 * {@link MessageCodec} decorator wrapper that supports compression with {@link Compressor}
 *
 * @exclude
 */
public final class CompressMsgCodecDecorator implements MessageCodec {
  public static final long COMPRESSION_MIN_SOURCE_SIZE = 128L;
  public static final byte COMPRESSION_TYPE_NONE = 0;

  public final MessageCodec origin;
  public final Compressor defaultCompressor;
  public final List<Compressor> supportedCompressors;

  public CompressMsgCodecDecorator(MessageCodec origin, Compressor defaultCompressor, List<Compressor> supportedCompressors) {
    this.origin = origin;
    this.defaultCompressor = defaultCompressor;
    this.supportedCompressors = supportedCompressors;
  }

  /**
   * The first compressor that supports the code wins; an unknown code throws
   * CompressorNotFoundException instead of returning null.
   */
  private Compressor findCompressor(byte type) {
    for (Compressor compressor : supportedCompressors) {
      if (compressor.isCompressionSupported(type)) {
        return compressor;
      }
    }
    throw new CompressorNotFoundException(type);
  }

  @Override
  public Message deserialize(Packet packet) {
    if (packet.compressionType != COMPRESSION_TYPE_NONE) {
      // realSize holds the uncompressed length, so it is handed to the compressor as the size to
      // restore.
      byte[] payload = findCompressor(packet.compressionType).decompress(packet.payload, packet.realSize);
      Packet decompressedPacket = packet.withPayload(payload);

      return origin.deserialize(decompressedPacket);
    }

    return origin.deserialize(packet);
  }

  @Override
  public Packet serialize(Message message) {
    Packet serialized = origin.serialize(message);

    // The comparison is strict: a 128-byte payload stays uncompressed, while 129 bytes is
    // compressed; realSize keeps the original length for the receiver.
    if (serialized.realSize > COMPRESSION_MIN_SOURCE_SIZE) {
      byte[] compressedPayload = defaultCompressor.compress(serialized.payload);
      return serialized
          .withPayload(compressedPayload)
          .withCompressionType(defaultCompressor.type());
    }

    return serialized;
  }
}
