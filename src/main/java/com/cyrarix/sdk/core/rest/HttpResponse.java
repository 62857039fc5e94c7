package com.cyrarix.sdk.core.rest;

@SuppressWarnings("WeakerAccess")
public class HttpResponse {
    public final int code;
    /**
     * Null when the response carried no body.
     */
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
