/*
 * Creates a DefaultRequestRouter for a given message channel and registers on it handlers for
 * three encryption requests: frontend disconnect, handshake and storing a public key. Every router
 * it builds shares the factory's RequestRegistry and CryptoManager, while each router gets its own
 * handler map and thread pool.
 */
package com.cyrarix.sdk.core.requestrouter;

import com.cyrarix.sdk.core.connection.MessageChannel;
import com.cyrarix.sdk.core.message.RequestRegistry;
import com.cyrarix.sdk.encryption.CryptoManager;
import com.cyrarix.sdk.encryption.handler.DisconnectFrontendHandler;
import com.cyrarix.sdk.encryption.handler.HandshakeHandler;
import com.cyrarix.sdk.encryption.handler.StorePublicKeyHandler;
import com.cyrarix.sdk.encryption.handler.request.DisconnectFrontendRequest;
import com.cyrarix.sdk.encryption.handler.request.HandshakeRequest;
import com.cyrarix.sdk.encryption.handler.request.StorePublicSDKCKeyRequest;

/**
 * The factory is responsible for the creation of {@link RequestRouter} for a message channel. It is
 * also responsible for the router configuration.
 */
public class DefaultRequestRouterFactory implements RequestRouterFactory {

    public final RequestRegistry requestRegistry;
    public final CryptoManager cryptoManager;

    public DefaultRequestRouterFactory(RequestRegistry requestRegistry, CryptoManager cryptoManager) {
        this.requestRegistry = requestRegistry;
        this.cryptoManager = cryptoManager;
    }

    @Override
    public RequestRouter createRequestRouter(MessageChannel channel) {
        // New handler objects are made for each router, but they all receive the same
        // CryptoManager, so anything the handlers reach through it is shared across channels.
        RequestRouter requestRouter = new DefaultRequestRouter(requestRegistry, channel);
        // Subscribing the same request class twice on one router throws, so each class must be
        // registered only once here.
        requestRouter.subscribe(DisconnectFrontendRequest.class, new DisconnectFrontendHandler(cryptoManager));
        requestRouter.subscribe(HandshakeRequest.class, new HandshakeHandler(cryptoManager));
        requestRouter.subscribe(StorePublicSDKCKeyRequest.class, new StorePublicKeyHandler(cryptoManager));
        return requestRouter;
    }

}
