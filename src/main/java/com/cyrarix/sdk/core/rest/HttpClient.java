package com.cyrarix.sdk.core.rest;

import java.net.ConnectException;
import java.util.Map;

public interface HttpClient {
    HttpResponse executePost(String pathSegment, Map<String, String> headers, String body)
            throws ConnectException;

    HttpResponse executePut(String pathSegment, Map<String, String> headers, String body)
            throws ConnectException;
}
