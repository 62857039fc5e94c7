/*
 * Sends and receives Packets over a SocketClient: open creates a new client through the factory
 * and connects it, sendPacket encodes with the PacketCodec and writes the bytes, and incoming
 * messages come back through DataSocketListener, which decodes them via packetFrom. Encoding and
 * decoding failures are logged and become null instead of exceptions.
 */
package com.cyrarix.sdk.core.connection.socket;

import com.google.common.base.Preconditions;

import com.cyrarix.sdk.core.protocol.Packet;
import com.cyrarix.sdk.core.protocol.PacketCodec;
import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.net.URI;
import java.nio.ByteBuffer;

public final class SocketDataConnection implements DataConnection {
  public final PacketCodec packetCodec;
  public final OkHttpClientFactory clientFactory;
  public final SocketListener socketListener = new DataSocketListener(this);

  public SocketClient client;
  public DataConnectionListener listener;

  public SocketDataConnection(PacketCodec packetCodec, OkHttpClientFactory clientFactory) {
    this.packetCodec = packetCodec;
    this.clientFactory = clientFactory;
  }

  @Override public void close() {
    if (null != client) {
      client.close();
    }
  }

  @Override public void open(URI url) {
    // Each open replaces the client reference with a new client built for the given URL.
    client = clientFactory.createClient(url, socketListener);
    client.connect();
  }

  @Override public void sendPacket(Packet packet) {
    // Packets sent before the socket opens, or after it closes, are logged and discarded rather
    // than queued.
    if (client == null || !client.isOpen()) {
      CyrarixLogger.e("Sending failed: client is closed");
      return;
    }

    byte[] bytes = encode(packet);

    // Null means the codec failed and the error has already been logged, so nothing is sent.
    if (bytes != null) {
      // Logs the packet type, its realSize, the payload length and the encoded length, in that
      // order.
      CyrarixLogger.d("Sending packet: type=%d, size=%d, compressedSize=%d, packetSize=%d", packet.type, packet.realSize, packet.payload.length, bytes.length);

      client.send(bytes);
    }
  }

  @Override public void setListener(DataConnectionListener listener) {
    this.listener = listener;
  }

  public static DataConnectionListener getListener(SocketDataConnection connection) {
    return connection.listener;
  }

  private byte[] encode(Packet packet) {
    // Sits outside the try, so a null packet throws to the caller instead of being logged.
    Preconditions.checkNotNull(packet, "packet can't be null");

    try {
      return packetCodec.encode(packet);
    } catch (Exception e) {
      CyrarixLogger.e("Failed to encode packet", e);
    }

    return null;
  }

  private Packet decode(byte[] payload) {
    try {
      return packetCodec.decode(payload);
    } catch (Exception e) {
      CyrarixLogger.e("Failed to decode packet", e);
    }

    return null;
  }

  private Packet readPacketFrom(ByteBuffer bytes) {
    // Copies only the remaining bytes, from position to limit, and leaves the buffer's position at
    // its limit.
    byte[] payload = new byte[bytes.remaining()];

    bytes.get(payload);

    return decode(payload);
  }

  public static Packet packetFrom(SocketDataConnection connection, ByteBuffer bytes) {
    return connection.readPacketFrom(bytes);
  }
}
