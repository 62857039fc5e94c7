/*
 * Builds a fresh OkHttp client builder for each socket client, sharing only the certificate pinner
 * given at construction. Each builder gets its own dispatcher thread pool, a 7.5-second connect
 * timeout and a 5-second ping interval, and is handed to an OkHttpSocketClient, which builds the
 * actual client when it connects.
 */
package com.cyrarix.sdk.core.connection.socket;

import java.net.URI;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.cyrarix.sdk.core.util.CountingThreadFactory;

import okhttp3.CertificatePinner;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

public final class OkHttpClientFactory {
  public final CertificatePinner certificatePinner;

  public OkHttpClientFactory(CertificatePinner certificatePinner) {
    this.certificatePinner = certificatePinner;
  }

  public SocketClient createClient(URI url, SocketListener listener) {
    return new OkHttpSocketClient(createClientBuilder(), url, listener);
  }

  private Dispatcher createDispatcher() {
    // No core threads, no upper bound, and idle threads end after 60 seconds; the SynchronousQueue
    // holds nothing, so each call goes straight to an idle thread or a new one.
    ThreadPoolExecutor execService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
        new SynchronousQueue<Runnable>(), new CountingThreadFactory(Util.threadFactory("OkHttp Dispatcher", false), 143));
    return new Dispatcher(execService);
  }

  private OkHttpClient.Builder createClientBuilder() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    Dispatcher dispatcher = createDispatcher();
    if (dispatcher == null) {
      throw new IllegalArgumentException("dispatcher == null");
    }
    builder.dispatcher(dispatcher);
    // A missing pinner fails here, when a client is created, not when the factory is constructed.
    if (certificatePinner == null) {
      throw new NullPointerException("certificatePinner == null");
    }
    builder.certificatePinner(certificatePinner);
    builder.connectTimeout(7500, TimeUnit.MILLISECONDS);
    builder.pingInterval(5000, TimeUnit.MILLISECONDS);
    return builder;
  }
}
