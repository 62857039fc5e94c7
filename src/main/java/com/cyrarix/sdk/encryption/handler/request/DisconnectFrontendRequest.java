package com.cyrarix.sdk.encryption.handler.request;

import com.cyrarix.sdk.core.message.Request;

@Request("system.disconnect-frontend")
public class DisconnectFrontendRequest {
}
