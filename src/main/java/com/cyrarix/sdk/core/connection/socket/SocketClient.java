/*
 * A raw byte socket that connects, reports whether it is open, sends bytes and closes.
 */
package com.cyrarix.sdk.core.connection.socket;

public interface SocketClient {
  void close();

  void connect();

  boolean isOpen();

  void send(byte[] data);
}
