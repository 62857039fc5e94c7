/*
 * Stores a client's encrypted public key under its connection id and client id through
 * CryptoManager. It then acknowledges the request with ok().
 */
package com.cyrarix.sdk.encryption.handler;

import com.cyrarix.sdk.core.requestrouter.RequestHandler;
import com.cyrarix.sdk.core.requestrouter.RequestResponder;
import com.cyrarix.sdk.encryption.CryptoManager;
import com.cyrarix.sdk.encryption.handler.request.StorePublicSDKCKeyRequest;

public final class StorePublicKeyHandler implements RequestHandler<StorePublicSDKCKeyRequest> {

    public final CryptoManager cryptoManager;

    public StorePublicKeyHandler(CryptoManager cryptoManager) {
        this.cryptoManager = cryptoManager;
    }

    @Override
    public void handle(int cyrarixConnectionId, StorePublicSDKCKeyRequest request,
                       RequestResponder requestResponder) {
        // clientId is turned into bytes with the platform default charset. A null clientId throws
        // before anything is saved.
        cryptoManager.saveClientSDKCPublicKey(cyrarixConnectionId,
                request.clientId.getBytes(),
                request.encryptedSdkCPublicKey);
        // ok() runs only after the save returns, so a save that throws leaves the request
        // unanswered.
        requestResponder.ok();
    }
}
