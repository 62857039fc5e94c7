/*
 * Adapts data-connection events to the owning SessionConnection's Listener, forwarding connect,
 * disconnect and each packet unchanged. Unlike DataSocketListener it has no null check, so a
 * listener must be set on the SessionConnection before any event arrives.
 */
package com.cyrarix.sdk.core.connection;

import com.cyrarix.sdk.core.connection.socket.DataConnectionListener;
import com.cyrarix.sdk.core.protocol.Packet;

public class SessionConnectionListener implements DataConnectionListener {
  public final SessionConnection connection;

  public SessionConnectionListener(SessionConnection connection) {
    this.connection = connection;
  }

  @Override public void onConnected() {
    SessionConnection.getListener(connection).onSessionSocketConnected();
  }

  @Override public void onDisconnected(Throwable error) {
    SessionConnection.getListener(connection).onSessionSocketDisconnected(error);
  }

  @Override public void onPacket(Packet packet) {
    SessionConnection.getListener(connection).onMessageFromSessionSocket(packet);
  }
}
