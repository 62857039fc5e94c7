// Stand-in for the bug-report SDK's HTTP response (the SDK is not served).
package com.instabug.library.network;

import java.util.Map;

public class RequestResponse {
    private final int responseCode;
    private final Object responseBody;
    private final Map<String, String> headers;

    public RequestResponse(int responseCode, Object responseBody, Map<String, String> headers) {
        this.responseCode = responseCode;
        this.responseBody = responseBody;
        this.headers = headers;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Object getResponseBody() {
        return responseBody;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
