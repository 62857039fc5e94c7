/*
 * Unchecked argument error for connection code that carries only a message.
 */
package com.cyrarix.sdk.core.connection;

public class ConnectionArgumentException extends IllegalArgumentException {
  public ConnectionArgumentException(String message) {
    super(message);
  }
}
