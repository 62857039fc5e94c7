package com.cyrarix.sdk.core.connection.socket;

import java.net.URI;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.cyrarix.sdk.core.util.CountingThreadFactory;

import z.m;
import z.u_2;

public final class OkHttpClientFactory {
  public final z.g_2 certificatePinner;

  public OkHttpClientFactory(z.g_2 certificatePinner) {
    this.certificatePinner = certificatePinner;
  }

  public SocketClient createClient(URI url, SocketListener listener) {
    return new OkHttpSocketClient(createClientBuilder(), url, listener);
  }

  private m createDispatcher() {
    // No core threads and a SynchronousQueue: each call that finds no idle thread starts a new
    // one, and idle threads exit after 60 seconds.
    ThreadPoolExecutor execService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
        new SynchronousQueue<Runnable>(), new CountingThreadFactory(z.h0.b.a("OkHttp Dispatcher", false), 143));
    return new m(execService);
  }

  private u_2.b createClientBuilder() {
    u_2.b builder = new u_2.b();
    m dispatcher = createDispatcher();
    if (dispatcher == null) {
      throw new IllegalArgumentException("dispatcher == null");
    }
    builder.a = dispatcher;
    // A null pinner fails here, at client creation, not in the constructor.
    if (certificatePinner == null) {
      throw new NullPointerException("certificatePinner == null");
    }
    builder.p = certificatePinner;
    builder.y = z.h0.b.a("timeout", 7500, TimeUnit.MILLISECONDS);
    builder.B = z.h0.b.a("interval", 5000, TimeUnit.MILLISECONDS);
    return builder;
  }
}
