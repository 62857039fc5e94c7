package com.cyrarix.sdk.core.protocol.compression;

public interface Compressor {
    byte[] compress(byte[] uncompressedData);

    byte[] decompress(byte[] compressedData, long originalSize);

    boolean isCompressionSupported(byte compressionType);

    byte type();
}
