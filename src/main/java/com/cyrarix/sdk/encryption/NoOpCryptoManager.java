package com.cyrarix.sdk.encryption;

/**
 * Used when encryption is off: it keeps no keys and answers a handshake with nothing.
 */
public final class NoOpCryptoManager implements CryptoManager {
    @Override
    public byte[] handshake(int connectionId, byte[] clientId, byte[] data) {
        return new byte[0];
    }

    @Override
    public void removeClientPublicKey(int connectionId) {
        // nothing
    }

    @Override
    public void saveClientSDKCPublicKey(int connectionId, byte[] clientId, byte[] encryptedKey) {
        // nothing
    }
}
