/*
 * Answers a handshake request by passing the connection id, the client id bytes and the request
 * data to CryptoManager.handshake, then returning the bytes it produces. A request with no data
 * still gets a reply, with an empty byte array.
 */
package com.cyrarix.sdk.encryption.handler;

import com.cyrarix.sdk.core.requestrouter.AnsRequestHandler;
import com.cyrarix.sdk.core.requestrouter.AnsRequestResponder;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.encryption.CryptoManager;
import com.cyrarix.sdk.encryption.handler.request.HandshakeRequest;

public final class HandshakeHandler implements AnsRequestHandler<HandshakeRequest, HandshakeRequest.Response> {

    public final CryptoManager cryptoManager;

    public HandshakeHandler(CryptoManager cryptoManager) {
        this.cryptoManager = cryptoManager;
    }

    @Override
    public void handle(int cyrarixConnectionId, HandshakeRequest request, AnsRequestResponder<HandshakeRequest.Response> ansRequestResponder) {
        // Null and zero-length data take the same branch, so neither one reaches
        // CryptoManager.handshake.
        if (request.data != null && request.data.length > 0) {
            // getBytes() uses the platform default charset, and a null clientId throws here before
            // any reply is sent.
            byte[] encryptedClientPublicMetaInfo = cryptoManager.handshake(cyrarixConnectionId, request.clientId.getBytes(), request.data);
            ansRequestResponder.respond(new HandshakeRequest.Response(encryptedClientPublicMetaInfo));
        } else {
            // The empty reply is sent before the debug log line is written.
            ansRequestResponder.respond(new HandshakeRequest.Response(new byte[0]));
            CyrarixLogger.d("Handshake request is empty. Response OK");
        }
    }
}
