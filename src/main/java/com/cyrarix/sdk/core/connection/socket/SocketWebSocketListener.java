/*
 * Translates OkHttp WebSocket callbacks into SocketListener events for the owning client and keeps
 * its opened flag in step. On open the flag is set before notifying, so a send made from
 * onConnected goes through; on failure or close it is cleared after notifying.
 */
package com.cyrarix.sdk.core.connection.socket;

import okio.ByteString;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class SocketWebSocketListener extends WebSocketListener {
  public final OkHttpSocketClient owner;

  public SocketWebSocketListener(OkHttpSocketClient client) {
    owner = client;
  }

  @Override public void onClosed(WebSocket webSocket, int code, String reason) {
    CyrarixLogger.d("socket closed");

    // The close reason is wrapped in a RuntimeException so all disconnects carry a Throwable.
    OkHttpSocketClient.getListener(owner).onDisconnected(new RuntimeException(reason));

    OkHttpSocketClient.setOpened(owner, false);
  }

  /**
   * A clean close reports a disconnect here and again from onClosed, so listeners can see two
   * onDisconnected calls; opened stays true between them.
   */
  @Override public void onClosing(WebSocket webSocket, int code, String reason) {
    CyrarixLogger.d("closing socket");

    OkHttpSocketClient.getListener(owner).onDisconnected(new RuntimeException(reason));
  }

  @Override public void onFailure(WebSocket webSocket, Throwable t, Response response) {
    CyrarixLogger.d("socket error");

    OkHttpSocketClient.getListener(owner).onDisconnected(t);

    OkHttpSocketClient.setOpened(owner, false);
  }

  @Override public void onMessage(WebSocket webSocket, ByteString bytes) {
    // Only binary frames are forwarded; text frames fall to WebSocketListener's default
    // onMessage(String), which does nothing.
    OkHttpSocketClient.getListener(owner).onMessage(bytes.asByteBuffer());
  }

  @Override public void onOpen(WebSocket webSocket, Response response) {
    CyrarixLogger.d("socket opened");

    OkHttpSocketClient.setOpened(owner, true);
    OkHttpSocketClient.getListener(owner).onConnected();
  }
}
