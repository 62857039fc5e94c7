package com.cyrarix.sdk.core.rest;

/**
 * The front end refused to start a session. The reason tells the state machine whether to give up
 * or to retry.
 */
public class SessionErrorException extends RuntimeException {
    public final Reason reason;

    public SessionErrorException(Reason reason, String message) {
        super(message);
        this.reason = reason;
    }

    public enum Reason {
        APP_LOCKED,
        INVALID_PUBLIC_TOKEN,
        UNKNOWN_ERROR,
        INSUFFICIENT_TRAFFIC,
        INVALID_PLATFORM,
        AUTH_KEY_REQUIRED,
        AUTH_KEY_INVALID,
        SERVICE_UNAVAILABLE
    }
}
