/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.cyrarix.sdk.core.requestrouter;

public class RequestRouterMarker {
}
