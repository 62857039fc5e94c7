package com.cyrarix.sdk;

/**
 * The machine starts in DISABLED. INITIAL is entered after posted tasks run, and when ConnectTask
 * finds no network.
 */
public enum SessionState {
  /**
   * Machine stopped.
   */
  DISABLED,
  /**
   * Initial state of machine.
   */
  INITIAL,
  /**
   * Checking network connectivity before starting a session.
   */
  TRYING_TO_CONNECT,
  /**
   * Network is available and a session should be started.
   */
  STARTING,
  /**
   * Session was created successfully.
   */
  STARTED,
  /**
   * Session starting failed.
   */
  START_FAILED,
  /**
   * Session socket connection is being opened.
   */
  SOCKET_CONNECTING,
  /**
   * Socket connection was failed.
   */
  SOCKET_CONNECTING_FAILED,
  /**
   * Socket connection was successful.
   */
  SOCKET_CONNECTED,
  /**
   * Socket disconnected.
   */
  SOCKET_DISCONNECTED,
};
