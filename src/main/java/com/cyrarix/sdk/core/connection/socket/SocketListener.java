/*
 * Receives socket connect, disconnect with its cause, and each message as a ByteBuffer.
 */
package com.cyrarix.sdk.core.connection.socket;

import java.nio.ByteBuffer;

public interface SocketListener {
  void onConnected();

  void onDisconnected(Throwable throwable);

  void onMessage(ByteBuffer message);
}
