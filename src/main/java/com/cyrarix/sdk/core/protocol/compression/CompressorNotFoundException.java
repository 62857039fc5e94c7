package com.cyrarix.sdk.core.protocol.compression;

public class CompressorNotFoundException extends RuntimeException {
    public CompressorNotFoundException(byte compressionType) {
        super("No compressor for compression type " + compressionType);
    }
}
