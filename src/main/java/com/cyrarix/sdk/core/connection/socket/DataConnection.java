/*
 * A packet-level connection opened to a URI; its events reach the DataConnectionListener it has
 * been given.
 */
package com.cyrarix.sdk.core.connection.socket;

import com.cyrarix.sdk.core.protocol.Packet;

import java.net.URI;

public interface DataConnection {
  void close();

  void open(URI uri);

  void sendPacket(Packet packet);

  void setListener(DataConnectionListener listener);
}
