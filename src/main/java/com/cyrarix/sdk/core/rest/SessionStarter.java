package com.cyrarix.sdk.core.rest;

import com.cyrarix.sdk.core.rest.model.Session;

import java.net.ConnectException;

public interface SessionStarter {
    /**
     * @param token the previous session's connection token, or null
     */
    Session startSession(String token) throws InternalErrorException, ConnectException;
}
