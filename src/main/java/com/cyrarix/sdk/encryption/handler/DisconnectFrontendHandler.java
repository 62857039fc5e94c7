/*
 * Drops the public key stored for a connection when its frontend disconnects, by passing the
 * connection id to CryptoManager.removeClientPublicKey.
 */
package com.cyrarix.sdk.encryption.handler;

import com.cyrarix.sdk.core.requestrouter.RequestHandler;
import com.cyrarix.sdk.core.requestrouter.RequestResponder;
import com.cyrarix.sdk.encryption.CryptoManager;
import com.cyrarix.sdk.encryption.handler.request.DisconnectFrontendRequest;

public final class DisconnectFrontendHandler implements RequestHandler<DisconnectFrontendRequest> {

    public final CryptoManager cryptoManager;

    /**
     * The handler holds the CryptoManager it is given, so the handlers built with one manager
     * share its key state.
     */
    public DisconnectFrontendHandler(CryptoManager cryptoManager) {
        this.cryptoManager = cryptoManager;
    }

    @Override
    public void handle(int cyrarixConnectionId, DisconnectFrontendRequest request, RequestResponder requestResponder) {
        // Keys are looked up by connection id alone, so whatever was saved for this id by
        // StorePublicKeyHandler or the handshake is the target.
        cryptoManager.removeClientPublicKey(cyrarixConnectionId);
    }
}
