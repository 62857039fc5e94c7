/*
 * SSLSocketFactory whose sockets come from a TLSv1.2 SSLContext set up with one trust manager and
 * no key managers. Every createSocket overload delegates to that context's socket factory and
 * then, when the result is an SSLSocket, leaves TLS 1.2 as its only enabled protocol. The cipher
 * suite queries pass straight through to the context.
 */
package com.cyrarix.sdk.core.connection.socket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.TlsVersion;

/**
 * Factory for creating SSLSockets which only support TLS 1.2, thereby skipping
 * SSLv3 and older versions of TLS.
 */
public class TlsSocketFactory extends SSLSocketFactory {

  public SSLContext sslContext;

  public TlsSocketFactory(TrustManager trustManager) throws NoSuchAlgorithmException, KeyManagementException {
    sslContext = SSLContext.getInstance("TLSv1.2");
    // Null key managers mean no client certificate is offered; a null SecureRandom lets the
    // context use its default source.
    sslContext.init(null, new TrustManager[]{trustManager}, null);
  }

  @Override public Socket createSocket(Socket s, String host, int port, boolean autoClose)
      throws IOException {
    // Layers TLS over the already connected socket s; autoClose decides whether closing the TLS
    // socket also closes s.
    return enableTls12(sslContext.getSocketFactory().createSocket(s, host, port, autoClose));
  }

  @Override public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
      throws IOException {
    return enableTls12(sslContext.getSocketFactory().createSocket(host, port, localHost, localPort));
  }

  @Override public String[] getDefaultCipherSuites() {
    return sslContext.getSocketFactory().getDefaultCipherSuites();
  }

  @Override public String[] getSupportedCipherSuites() {
    return sslContext.getServerSocketFactory().getSupportedCipherSuites();
  }

  @Override public Socket createSocket(String host, int port) throws IOException {
    return enableTls12(sslContext.getSocketFactory().createSocket(host, port));
  }

  @Override public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
      throws IOException {
    return enableTls12(sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort));
  }

  @Override public Socket createSocket(InetAddress host, int port) throws IOException {
    return enableTls12(sslContext.getSocketFactory().createSocket(host, port));
  }

  @Override public Socket createSocket() throws IOException {
    // Returns an unconnected socket, which still gets the protocol restriction before it is used.
    return enableTls12(sslContext.getSocketFactory().createSocket());
  }

  private Socket enableTls12(Socket socket) {
    // Sockets that are not SSLSockets are returned untouched; javaName yields the protocol name
    // the JSSE API expects.
    if (socket instanceof SSLSocket) {
      ((SSLSocket) socket).setEnabledProtocols(new String[]{TlsVersion.TLS_1_2.javaName()});
    }
    return socket;
  }
}
