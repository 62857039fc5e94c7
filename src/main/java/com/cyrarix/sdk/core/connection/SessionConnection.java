package com.cyrarix.sdk.core.connection;

import com.cyrarix.sdk.core.connection.socket.DataConnection;
import com.cyrarix.sdk.core.connection.socket.DataConnectionListener;
import com.cyrarix.sdk.core.protocol.Packet;

import java.net.URI;

/**
 * Forwards data connection events to one Listener; set it with setListener before open, since
 * events are delivered without a null check.
 */
public final class SessionConnection {
  public interface Listener {
    /**
     * Called when connect on socket server is established
     */
    void onSessionSocketConnected();

    /**
     * Called when connection with socket server is disconnected
     */
    void onSessionSocketDisconnected(Throwable throwable);

    /**
     * Called when a new message is received from the socket server
     */
    void onMessageFromSessionSocket(Packet message);
  }

  public final DataConnection dataConnection;
  public final DataConnectionListener socketListener = new SessionConnectionListener(this);
  public Listener listener;

  public SessionConnection(DataConnection dataConnection) {
    this.dataConnection = dataConnection;
    // Registered here so events from the first open already reach socketListener.
    this.dataConnection.setListener(socketListener);
  }

  public static Listener getListener(SessionConnection connection) {
    return connection.listener;
  }

  public void open(URI url) {
    dataConnection.open(url);
  }

  /**
   * Replaces any earlier listener.
   */
  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void send(Packet packet) {
    dataConnection.sendPacket(packet);
  }

  public void close() {
    dataConnection.close();
  }
}
