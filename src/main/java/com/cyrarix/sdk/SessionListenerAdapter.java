package com.cyrarix.sdk;

import com.cyrarix.sdk.core.rest.model.Session;

public class SessionListenerAdapter implements CoreController.SessionListener {
    public final CyraRix cyraRix;

    public SessionListenerAdapter(CyraRix cyraRix) {
      this.cyraRix = cyraRix;
    }

    @Override
    public void onSessionStarted(Session session) {
      // Hands the started session to CyraRix's static hook.
      CyraRix.handleSessionStarted(cyraRix, session);
    }
  }
