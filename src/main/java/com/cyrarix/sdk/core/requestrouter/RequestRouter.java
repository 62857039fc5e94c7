package com.cyrarix.sdk.core.requestrouter;

import com.cyrarix.sdk.core.message.Message;

public interface RequestRouter {
    void routeRequest(Message.Request request);

    <T> void subscribe(Class<T> requestType, RequestHandler<T> requestHandler);

    <T, R> void subscribe(Class<T> requestType, AnsRequestHandler<T, R> requestHandler);
}
