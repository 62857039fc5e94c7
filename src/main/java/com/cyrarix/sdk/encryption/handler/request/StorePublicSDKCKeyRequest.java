package com.cyrarix.sdk.encryption.handler.request;

import com.cyrarix.sdk.core.message.Request;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("system.store-public-key")
public class StorePublicSDKCKeyRequest {
    @JsonProperty("clientId")
    public String clientId;

    @JsonProperty("encryptedSdkCPublicKey")
    public byte[] encryptedSdkCPublicKey;
}
