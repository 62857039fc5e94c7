/*
 * Wraps one OkHttp WebSocket: the constructor only prepares the upgrade request, connect builds
 * the client and starts the handshake, and SocketWebSocketListener sets the opened flag as the
 * socket opens, fails or closes. Sends are skipped without notice until that flag is set, and
 * close cancels the socket outright instead of performing a closing handshake.
 */
package com.cyrarix.sdk.core.connection.socket;

import java.net.URI;
import java.util.Random;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.internal.ws.RealWebSocket;
import okio.ByteString;

public final class OkHttpSocketClient implements SocketClient {
  public final SocketListener listener;
  public final OkHttpClient.Builder clientBuilder;
  public final Request request;
  public WebSocket webSocket;
  public boolean opened;

  public OkHttpSocketClient(OkHttpClient.Builder clientBuilder, URI url, SocketListener listener) {
    this.listener = listener;
    this.clientBuilder = clientBuilder;

    Request.Builder requestBuilder = new Request.Builder();
    String address = url.toString();
    if (address == null) {
      throw new NullPointerException("url == null");
    }
    // WebSocket schemes are mapped to their HTTP counterparts for the upgrade request
    if (address.regionMatches(true, 0, "ws:", 0, 3)) {
      address = "http:" + address.substring(3);
    } else if (address.regionMatches(true, 0, "wss:", 0, 4)) {
      address = "https:" + address.substring(4);
    }
    // HttpUrl.get throws IllegalArgumentException for an address it cannot parse, so a bad URL
    // fails in the constructor.
    requestBuilder.url(HttpUrl.get(address));
    this.request = requestBuilder.build();

    initialize();
  }

  public static boolean setOpened(OkHttpSocketClient client, boolean opened) {
    return client.opened = opened;
  }

  @Override public void close() {
    if (webSocket != null) {
      webSocket.cancel();
    }
  }

  @Override public void connect() {
    OkHttpClient client = clientBuilder.build();
    // The ping interval is read back from the built client so the socket matches the builder's
    // 5-second setting; the Random supplies frame masking keys.
    RealWebSocket socket = new RealWebSocket(request, new SocketWebSocketListener(this), new Random(), client.pingIntervalMillis());
    socket.connect(client);
    // Assigned only after connect starts, so isOpen stays false until both this field and the
    // opened flag are set.
    webSocket = socket;
  }

  @Override public boolean isOpen() {
    return webSocket != null && opened;
  }

  @Override public void send(byte[] data) {
    if (webSocket != null && isOpen()) {
      // a ByteString goes out as a binary frame
      webSocket.send(ByteString.of(data));
    }
  }

  public static SocketListener getListener(OkHttpSocketClient client) {
    return client.listener;
  }

  private void initialize() {
    // Nothing
  }
}
