package com.cyrarix.sdk.core.rest;

import com.cyrarix.sdk.core.rest.model.Session;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * The socket address of a session, as the front end gave it in the start answer.
 */
public final class SocketUriBuilder {
    private SocketUriBuilder() {}

    public static URI build(Session session) throws URISyntaxException {
        if (session.socketUrl == null) {
            throw new URISyntaxException("null", "The session has no socket address");
        }
        return new URI(session.socketUrl);
    }
}
