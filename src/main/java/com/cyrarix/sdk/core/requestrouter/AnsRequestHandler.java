package com.cyrarix.sdk.core.requestrouter;

/**
 * A handler that answers its request with data of type R.
 */
public interface AnsRequestHandler<T, R> {
    void handle(int channelId, T data, AnsRequestResponder<R> responder);
}
