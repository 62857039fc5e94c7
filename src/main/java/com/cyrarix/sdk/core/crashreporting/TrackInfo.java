package com.cyrarix.sdk.core.crashreporting;

import com.cyrarix.sdk.SessionState;

/**
 * What a crash report tells of the SDK: its version, the app key, the user and the session.
 */
public final class TrackInfo {
  public final String sdkVersion;
  public final String appKey;
  public final String userId;
  public final SessionState state;
  public final int sessionId;

  public TrackInfo(String sdkVersion, String appKey, String userId, SessionState state, int sessionId) {
    this.sdkVersion = sdkVersion;
    this.appKey = appKey;
    this.userId = userId;
    this.state = state;
    this.sessionId = sessionId;
  }
}
