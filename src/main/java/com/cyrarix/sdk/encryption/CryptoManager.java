package com.cyrarix.sdk.encryption;

/**
 * Keys of the front ends connected to this session, one per connection id.
 */
public interface CryptoManager {
    byte[] handshake(int connectionId, byte[] clientId, byte[] data);

    void removeClientPublicKey(int connectionId);

    void saveClientSDKCPublicKey(int connectionId, byte[] clientId, byte[] encryptedKey);
}
