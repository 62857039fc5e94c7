/*
 * Bridges raw socket events to a SocketDataConnection's listener, decoding each incoming message
 * into a Packet first; every event is dropped while no listener is set.
 */
package com.cyrarix.sdk.core.connection.socket;

import java.nio.ByteBuffer;

public class DataSocketListener implements SocketListener {
  public final SocketDataConnection connection;

  public DataSocketListener(SocketDataConnection connection) {
    this.connection = connection;
  }

  @Override public void onConnected() {
    if (SocketDataConnection.getListener(connection) != null) {
      SocketDataConnection.getListener(connection).onConnected();
    }
  }

  @Override public void onDisconnected(Throwable throwable) {
    if (SocketDataConnection.getListener(connection) != null) {
      SocketDataConnection.getListener(connection).onDisconnected(throwable);
    }
  }

  @Override public void onMessage(ByteBuffer bytes) {
    if (SocketDataConnection.getListener(connection) != null) {
      // packetFrom returns null when decoding fails, so the listener can receive a null packet.
      SocketDataConnection.getListener(connection).onPacket(SocketDataConnection.packetFrom(connection, bytes));
    }
  }
}
