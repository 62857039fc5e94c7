package com.cyrarix.sdk.monitors.http.filter;

/**
 * Runs after the app's filter and passes its result on as it is: what that filter dropped (null)
 * stays dropped.
 */
public final class HttpPostFilter extends DefaultHTTPFilter {
}
