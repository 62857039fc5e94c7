/*
 * Carries a fixed UNKNOWN reason and status 502, whatever server error actually occurred.
 */
package com.cyrarix.sdk.core.rest;

import com.cyrarix.sdk.core.rest.model.SessionError;

@SuppressWarnings("WeakerAccess")
public class ServerErrorException extends ApiException {
    public ServerErrorException() {
        super(SessionError.Reason.UNKNOWN, 502);
    }
}
