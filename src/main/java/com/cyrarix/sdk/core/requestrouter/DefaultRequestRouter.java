/*
 * Dispatches incoming requests to handlers registered by request id and sends each handler's
 * result back on the message channel. subscribe registers a request class with the RequestRegistry
 * to get its id and stores one handler per id. routeRequest looks that id up and runs a
 * RequestTask on a fixed pool of four threads. The task calls the handler with a
 * ChannelRequestResponder, whose calls come back to the task; the task then logs timing, builds a
 * Response message named after the request id and sends it, throwing on a second response.
 * AnsRequestHandler instances are wrapped by an adapter so that both handler kinds share this
 * path.
 */
package com.cyrarix.sdk.core.requestrouter;

import com.google.common.base.Preconditions;

import com.cyrarix.sdk.core.connection.MessageChannel;
import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.message.RequestRegistry;
import com.cyrarix.sdk.core.model.IdDataPayload;
import com.cyrarix.sdk.core.model.RequestResult;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.core.util.NamedThreadFactory;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DefaultRequestRouter implements RequestRouter {

    public final Map<String, RequestHandler> handlers;
    public final Executor executor;
    public final RequestRegistry requestRegistry;
    public final MessageChannel channel;

    public DefaultRequestRouter(RequestRegistry requestRegistry, MessageChannel channel) {
        this.handlers = new ConcurrentHashMap<>();
        Preconditions.checkNotNull(requestRegistry, "requestRegistry must be not null");
        Preconditions.checkNotNull(channel, "messageChannel must be not null");
        this.requestRegistry = requestRegistry;
        this.channel = channel;

        // Core and maximum size are both 4 and the queue is unbounded, so four threads serve
        // requests and extra requests wait in the queue instead of being rejected. The keep-alive
        // has no effect because core threads do not time out by default.
        this.executor = new ThreadPoolExecutor(
                4,
                4,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory("cyrarix.request-handler")
        );
    }

    @Override
    public void routeRequest(Message.Request request) {
        // A request with no registered id is logged and dropped, and no response is sent.
        RequestHandler handler = handlers.get(request.id);
        if (handler != null) {
            CyrarixLogger.d("Request '%s' started", request.id);
            executor.execute(new RequestTask(channel, handler, request));
        } else {
            CyrarixLogger.d("Handler for '%s' request not found", request.id);
        }
    }

    @Override
    public <T> void subscribe(Class<T> requestType, RequestHandler<T> requestHandler) {
        // registerRequestClass yields the id that incoming requests carry, which ties this lookup
        // key to the one used in routeRequest.
        String requestId = requestRegistry.registerRequestClass(requestType);
        // A request type can have only one handler; a second subscribe for the same id throws
        // IllegalStateException.
        Preconditions.checkState(!handlers.containsKey(requestId), "handler must not be already registered");
        handlers.put(requestId, requestHandler);
    }

    @Override
    public <T, R> void subscribe(Class<T> requestType, AnsRequestHandler<T, R> requestHandler) {
        subscribe(
                requestType,
                new AnsRequestHandlerAdapter<>(requestHandler)
        );
    }

    public static final class AnsRequestHandlerAdapter<T> implements RequestHandler<T> {
        public final AnsRequestHandler<T, ?> ansRequestHandler;

        public AnsRequestHandlerAdapter(AnsRequestHandler<T, ?> ansRequestHandler) {
            this.ansRequestHandler = ansRequestHandler;
        }

        /**
         * The cast holds because RequestTask passes a ChannelRequestResponder, which implements
         * AnsRequestResponder.
         */
        @Override
        public void handle(int channelId, T data, RequestResponder responder) {
            //noinspection unchecked
            ansRequestHandler.handle(
                    channelId,
                    data,
                    (AnsRequestResponder) responder
            );
        }
    }

    public static final class RequestTask implements Runnable {

        /**
         * startTime is taken when the task is created, not when it runs, so logged durations
         * include time spent waiting in the pool queue.
         */
        public final long startTime;
        public final MessageChannel channel;
        public final RequestHandler handler;
        public final Message.Request request;
        public final IdDataPayload payload;
        public final AtomicBoolean responded;

        public RequestTask(MessageChannel channel, RequestHandler handler, Message.Request request) {
            this.startTime = System.currentTimeMillis();

            this.channel = channel;
            this.handler = handler;
            this.request = request;
            this.payload = request.payload;
            // Guards against sending more than one response for the same request.
            this.responded = new AtomicBoolean(false);
        }

        public static void deliverResponse(RequestTask task, boolean succeed, Object data, String error) {
            task.sendResponse(succeed, data, error);
        }

        @Override
        public void run() {
            ChannelRequestResponder requestResponder = new ChannelRequestResponder(this);

            try {
                //noinspection unchecked
                handler.handle(request.channelId, payload.getData(), requestResponder);
            } catch (Throwable e) {
                // Any Throwable, Errors included, becomes an error response. If the handler had
                // already responded before throwing, this call fails the responded check and the
                // IllegalStateException escapes run.
                requestResponder.error(e);
            }
        }

        private void sendResponse(boolean succeed, Object data, String error) {
            // A second response for the same task throws IllegalStateException here, before
            // anything is logged or sent.
            Preconditions.checkState(!responded.get(), "Request is already responded");

            long successTime = System.currentTimeMillis();
            if (succeed) {
                CyrarixLogger.d(
                        "Request '%s' succeed in %d ms => %s",
                        request.id,
                        successTime - startTime,
                        data
                );
            } else {
                CyrarixLogger.d(
                        "Request '%s' failed in %d ms => %s",
                        request.id,
                        successTime - startTime,
                        error
                );
            }

            // The RequestResult carries the payload id from the request together with the outcome,
            // the data and the error text.
            Message message = buildResponse(
                    request,
                    new RequestResult(
                            payload.getId(),
                            succeed,
                            data,
                            error
                    )
            );
            channel.sendMessage(message);
            // The flag is set only after sendMessage returns, so if sending throws, the task still
            // counts as unanswered.
            responded.set(true);
        }

    }

    public static Message buildResponse(Message.Request request, RequestResult result) {
        return createResponse(request, result);
    }

    public static Message createResponse(Message.Request request, RequestResult result) {
        // The response id appends ".response" to the request id, so "handshake" becomes
        // "handshake.response". The type comes from obtainResponseType applied to the request
        // type, and the request's channel id is reused.
        String id = String.format(Locale.US, "%s.response", request.id);
        int type = Message.Response.obtainResponseType(request.type);
        return new Message.Response(id, type, request.channelId, result);
    }
}
