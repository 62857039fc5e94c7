package com.cyrarix.sdk.core.connection.socket;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import z.f0;
import z.h0.e.h;
import z.o;
import z.r_2;
import z.u_2;
import z.v_2;
import z.w_2;
import z.x_2;

public final class OkHttpSocketClient implements SocketClient {
  public final SocketListener listener;
  public final u_2.b clientBuilder;
  public final x_2 request;
  public f0 webSocket;
  public boolean opened;

  /**
   * The request is built once here and reused by every connect.
   */
  public OkHttpSocketClient(u_2.b clientBuilder, URI url, SocketListener listener) {
    this.listener = listener;
    this.clientBuilder = clientBuilder;

    x_2.a requestBuilder = new x_2.a();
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
    requestBuilder.a(r_2.b(address));
    this.request = requestBuilder.a();

    initialize();
  }

  public static boolean setOpened(OkHttpSocketClient client, boolean opened) {
    return client.opened = opened;
  }

  /**
   * Does nothing before connect; webSocket is kept afterwards, so isOpen relies on opened, which
   * only the listener clears.
   */
  @Override public void close() {
    if (webSocket != null) {
      h callState = ((w_2) ((z.h0.k.a) webSocket).f).f_3;
      callState.d = true;
      z.h0.d.h stream = callState.b_4;
      if (stream != null) {
        stream.a();
      }
    }
  }

  @Override public void connect() {
    // A fresh client is derived from the builder on each connect.
    u_2 client = new u_2(clientBuilder);
    z.h0.k.a socket = new z.h0.k.a(request, new SocketWebSocketListener(this), new Random(), client.F);

    u_2.b builder = new u_2.b(client);
    builder.g = o.a(o.a);
    ArrayList protocols = new ArrayList<>(z.h0.k.a.x);
    // These checks throw IllegalArgumentException; SPDY_3 is dropped silently rather than
    // rejected.
    if (!protocols.contains(v_2.H2_PRIOR_KNOWLEDGE) && !protocols.contains(v_2.HTTP_1_1)) {
      throw new IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: " + protocols);
    }
    if (protocols.contains(v_2.H2_PRIOR_KNOWLEDGE) && protocols.size() > 1) {
      throw new IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: "
          + protocols);
    }
    if (protocols.contains(v_2.HTTP_1_0)) {
      throw new IllegalArgumentException("protocols must not contain http/1.0: " + protocols);
    }
    if (protocols.contains(null)) {
      throw new IllegalArgumentException("protocols must not contain null");
    }
    protocols.remove(v_2.SPDY_3);
    builder.c = Collections.unmodifiableList(protocols);
    u_2 webSocketClient = new u_2(builder);

    x_2.a requestBuilder = new x_2.a(socket.a_4);
    requestBuilder.a("Upgrade", "websocket");
    requestBuilder.a("Connection", "Upgrade");
    requestBuilder.a("Sec-WebSocket-Key", socket.e);
    // The version is fixed at 13, and the key comes from the socket object.
    requestBuilder.a("Sec-WebSocket-Version", "13");
    x_2 upgradeRequest = requestBuilder.a();

    w_2 call = w_2.a(webSocketClient, upgradeRequest, true);
    socket.f = call;
    call.g.c_3 = 0L;
    call.a(new z.h0.k.b(socket, upgradeRequest));
    // Assigned last, so isOpen stays false until this method returns.
    webSocket = socket;
  }

  @Override public boolean isOpen() {
    return webSocket != null && opened;
  }

  /**
   * Data is dropped silently when the socket is not open.
   */
  @Override public void send(byte[] data) {
    if (webSocket != null && isOpen()) {
      // 2 is the binary frame opcode
      ((z.h0.k.a) webSocket).a(a0.h.a(data), 2);
    }
  }

  public static SocketListener getListener(OkHttpSocketClient client) {
    return client.listener;
  }

  private void initialize() {
    // Nothing
  }
}
