package com.cyrarix.sdk;

import com.cyrarix.sdk.core.crashreporting.TrackInfo;
import com.cyrarix.sdk.core.crashreporting.TrackInfoProvider;

public class TrackInfoProviderAdapter implements TrackInfoProvider {
  public final CyraRix cyraRix;
  public final String appKey;
  public final String userId;

  public TrackInfoProviderAdapter(final CyraRix cyraRix, final String appKey, final String userId) {
    this.cyraRix = cyraRix;
    this.appKey = appKey;
    this.userId = userId;
  }

  @Override
  public TrackInfo provideTrackInfo() {
    // State and session id are read at call time. The session id is 0 when there is no session.
    return new TrackInfo(
        "1.2.0",
        appKey,
        userId,
        CyraRix.getCoreController(cyraRix).getState(),
        CyraRix.getCoreController(cyraRix).getSessionId()
    );
  }
}
