package com.cyrarix.sdk.core.rest;

import com.cyrarix.sdk.core.rest.model.SessionError;

/**
 * An error answer to the start-session call, with its HTTP status code.
 */
public class ApiException extends SessionErrorException {
    public final int code;

    public ApiException(SessionError.Reason reason, int code) {
        super(toReason(reason), reason + " (" + code + ")");
        this.code = code;
    }

    private static Reason toReason(SessionError.Reason reason) {
        switch (reason) {
            case INVALID_PARAMS:
                return Reason.UNKNOWN_ERROR;
            case PLATFORM_MISMATCH:
                return Reason.INVALID_PLATFORM;
            case BILLING_REQUIRED:
                return Reason.INSUFFICIENT_TRAFFIC;
            case APP_LOCKED:
                return Reason.APP_LOCKED;
            case APP_NOT_FOUND:
                return Reason.INVALID_PUBLIC_TOKEN;
            case ENCRYPTION_REQUIRED:
                return Reason.AUTH_KEY_REQUIRED;
            case MISSING_SDK_PUBLIC_KEY:
                return Reason.AUTH_KEY_INVALID;
            default:
                // No dispatcher, an unknown code or a server error: the start is tried again.
                return Reason.SERVICE_UNAVAILABLE;
        }
    }
}
