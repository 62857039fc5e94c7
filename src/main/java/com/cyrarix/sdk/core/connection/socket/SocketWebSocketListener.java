package com.cyrarix.sdk.core.connection.socket;

import a0.h;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import z.a0_2;
import z.f0;
import z.g0;

public class SocketWebSocketListener extends g0 {
  public final OkHttpSocketClient owner;

  public SocketWebSocketListener(OkHttpSocketClient client) {
    owner = client;
  }

  @Override public void onClosed(f0 webSocket, int code, String reason) {
    CyrarixLogger.d("socket closed");

    OkHttpSocketClient.getListener(owner).onDisconnected(new RuntimeException(reason));

    OkHttpSocketClient.setOpened(owner, false);
  }

  /**
   * The listener is told of a disconnect both here and in onClosed, so one close can notify twice;
   * opened stays true until onClosed.
   */
  @Override public void onClosing(f0 webSocket, int code, String reason) {
    CyrarixLogger.d("closing socket");

    OkHttpSocketClient.getListener(owner).onDisconnected(new RuntimeException(reason));
  }

  @Override public void onFailure(f0 webSocket, Throwable t, a0_2 response) {
    CyrarixLogger.d("socket error");

    OkHttpSocketClient.getListener(owner).onDisconnected(t);

    OkHttpSocketClient.setOpened(owner, false);
  }

  @Override public void onMessage(f0 webSocket, h bytes) {
    OkHttpSocketClient.getListener(owner).onMessage(bytes.a());
  }

  /**
   * opened is set before notifying, so a send from onConnected is not dropped.
   */
  @Override public void onOpen(f0 webSocket, a0_2 response) {
    CyrarixLogger.d("socket opened");

    OkHttpSocketClient.setOpened(owner, true);
    OkHttpSocketClient.getListener(owner).onConnected();
  }
}
