package com.cyrarix.sdk;

import com.cyrarix.sdk.core.SessionProvider;
import com.cyrarix.sdk.core.rest.model.Session;

public class SessionProviderAdapter implements SessionProvider {
  public final CyraRix cyraRix;

  public SessionProviderAdapter(CyraRix cyraRix) {
    this.cyraRix = cyraRix;
  }

  @Override
  public Session provideSession() {
    // Reads the controller's current session on each call, so it returns null until a session has
    // been applied.
    return CyraRix.getCoreController(cyraRix).getSession();
  }
}
