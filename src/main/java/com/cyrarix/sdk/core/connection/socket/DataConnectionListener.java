/*
 * Receives a DataConnection's connect, its disconnect with the cause, and each incoming packet.
 */
package com.cyrarix.sdk.core.connection.socket;

import com.cyrarix.sdk.core.protocol.Packet;

public interface DataConnectionListener {
  void onConnected();

  void onDisconnected(Throwable throwable);

  void onPacket(Packet packet);
}
