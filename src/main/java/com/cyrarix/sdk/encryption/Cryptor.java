package com.cyrarix.sdk.encryption;

public interface Cryptor {
    byte[] decryptRequestPayload(int keyIndex, byte[] payload);

    byte[] encryptResponsePayload(int keyIndex, byte[] payload);

    byte[] encryptOutgoingData(byte[] payload);
}
