/*
 * Carries the fields of a session start request, each bound by @JsonProperty to the JSON name
 * Jackson uses when serializing it. All values come in through one constructor and are stored as
 * given. MonitorInfo pairs a monitor id with an enable flag for the monitors list.
 */
package com.cyrarix.sdk.core.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

public class StartSessionRequest {
    @JsonProperty("apiKey")
    public final String apiKey;

    @JsonProperty("appInfo")
    public final AppInfo appInfo;

    /**
     * Not final, unlike the other fields, so the token can be set or replaced on a request after
     * it is built.
     */
    @JsonProperty("presentConnectionToken")
    public String presentConnectionToken;

    @JsonProperty("monitors")
    public final List<MonitorInfo> monitors;

    @JsonProperty("metadata")
    public final Map<String, String> metadata;

    @JsonProperty("developmentStack")
    public final String developmentStack;

    @JsonProperty("protocolVersion")
    public final Integer protocolVersion;

    /**
     * Jackson writes a byte array as a Base64 string by default.
     */
    @JsonProperty("sdkPublicKey")
    public final byte[] sdkPublicKey;

    /**
     * Parameter order differs from field order, with the token and key before appInfo; the list
     * and map references are assigned as passed, without copying.
     */
    public StartSessionRequest(String apiKey,
                               String presentConnectionToken,
                               byte[] sdkPublicKey,
                               AppInfo appInfo,
                               List<MonitorInfo> monitors,
                               Map<String, String> metadata,
                               String developmentStack,
                               Integer protocolVersion) {
        this.apiKey = apiKey;
        this.presentConnectionToken = presentConnectionToken;
        this.sdkPublicKey = sdkPublicKey;
        this.appInfo = appInfo;
        this.monitors = monitors;
        this.metadata = metadata;
        this.developmentStack = developmentStack;
        this.protocolVersion = protocolVersion;
    }

    @Override
    public String toString() {
        // sdkPublicKey is left out of this text, while apiKey and the token are printed as they
        // are.
        return "StartSessionRequest{" +
                "apiKey='" + apiKey + '\'' +
                ", appInfo=" + appInfo +
                ", presentConnectionToken='" + presentConnectionToken + '\'' +
                ", monitors=" + monitors +
                ", metadata=" + metadata +
                ", protocolVersion=" + protocolVersion +
                ", developmentStack='" + developmentStack + '\'' +
                '}';
    }

    /**
     * Serialized as an object with "id" and "enable"; enable is a boxed Boolean, so it may be
     * null.
     */
    public static final class MonitorInfo {
        @JsonProperty("id")
        public final String id;
        @JsonProperty("enable")
        public final Boolean enable;

        public MonitorInfo(String id, Boolean enable) {
            this.id = id;
            this.enable = enable;
        }

        @Override
        public String toString() {
            return "MonitorInfo{" +
                    "id='" + id + '\'' +
                    ", enable=" + enable +
                    '}';
        }
    }
}
