/*
 * Hands out the current session object whenever a caller asks for it.
 */
package com.cyrarix.sdk.core;

import com.cyrarix.sdk.core.rest.model.Session;

public interface SessionProvider {
  Session provideSession();
}
