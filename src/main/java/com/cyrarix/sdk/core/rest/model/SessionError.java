/*
 * Jackson model of a session error body: the required "code" property is read into reason, and any
 * other JSON properties are skipped because unknown ones are ignored.
 */
package com.cyrarix.sdk.core.rest.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionError {

    @JsonProperty(value = "code", required = true)
    public Reason reason;

    public Reason getReason() {
        return reason;
    }

    /**
     * Each constant is bound to the lowercase hyphenated string Jackson reads and writes for it,
     * e.g. "dispatchers-not-available" maps to NO_DISPATCHERS.
     */
    public enum Reason {
        @JsonProperty("invalid-params") INVALID_PARAMS,
        @JsonProperty("platform-mismatch") PLATFORM_MISMATCH,
        @JsonProperty("billing-required") BILLING_REQUIRED,
        @JsonProperty("app-locked") APP_LOCKED,
        @JsonProperty("app-not-found") APP_NOT_FOUND,
        @JsonProperty("dispatchers-not-available") NO_DISPATCHERS,
        @JsonProperty("encryption-required") ENCRYPTION_REQUIRED,
        @JsonProperty("missing-sdk-public-key") MISSING_SDK_PUBLIC_KEY,
        @JsonProperty("unknown") UNKNOWN
    }
}
