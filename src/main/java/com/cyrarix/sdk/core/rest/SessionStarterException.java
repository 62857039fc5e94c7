package com.cyrarix.sdk.core.rest;

public class SessionStarterException extends InternalErrorException {
    public SessionStarterException(String message, Throwable cause) {
        super(message, cause);
    }
}
