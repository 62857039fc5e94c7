package com.cyrarix.sdk.core.rest.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A started session, read from the answer to the start-session call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Session {
    @JsonProperty("sessionId")
    public int sessionId;

    @JsonProperty("connectionToken")
    public String connectionToken;

    @JsonProperty("socketUrl")
    public String socketUrl;
}
