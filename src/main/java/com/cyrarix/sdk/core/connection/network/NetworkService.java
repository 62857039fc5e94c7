/*
 * Tells whether the network is up right now and registers listeners for later changes.
 */
package com.cyrarix.sdk.core.connection.network;

public interface NetworkService {
  boolean isConnected();

  void subscribe(NetworkConnectionListener listener);
}
