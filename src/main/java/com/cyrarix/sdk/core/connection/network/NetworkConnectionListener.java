/*
 * Receives network connect and disconnect changes through a NetworkService subscription.
 */
package com.cyrarix.sdk.core.connection.network;

public interface NetworkConnectionListener {
  void onConnected();

  void onDisconnected();
}
