/*
 * Compresses and restores byte arrays with LZ4, using the fastest implementation the lz4-java
 * factory offers, and tags its output with type byte 1. Compression writes into the static 10 KB
 * buffer when the worst-case output fits and allocates a larger array otherwise, then copies out
 * only the bytes actually written. Decompression needs the caller to pass the exact original
 * length.
 */
package com.cyrarix.sdk.core.protocol.compression;

import java.util.Arrays;

import net.jpountz.lz4.LZ4Factory;

/**
 * LZ4 fast compressor implementation
 */
public class LZ4Compressor implements Compressor {
    public static final byte COMPRESSION_TYPE_LZ4 = 1;

    public static int SHARED_COMPRESSION_BUFFER_SIZE = 10 * 1024; // 10 KB
    public static byte[] SHARED_COMPRESSION_BUFFER = new byte[SHARED_COMPRESSION_BUFFER_SIZE];

    public final LZ4Factory factory;

    public LZ4Compressor() {
        this.factory = LZ4Factory.fastestInstance();
    }

    @Override
    public byte[] compress(byte[] uncompressedData) {
        int maxCompressedLength = factory
                .fastCompressor()
                .maxCompressedLength(uncompressedData.length);

        byte[] compressBuffer = SHARED_COMPRESSION_BUFFER;
        // maxCompressedLength is the worst case for incompressible input, so the buffer never
        // overflows; for example, 20 000 input bytes give a bound above 10 240, which forces a
        // fresh array.
        if (maxCompressedLength > compressBuffer.length) {
            compressBuffer = new byte[maxCompressedLength];
        }

        int compressedLength = factory.fastCompressor().compress(uncompressedData, compressBuffer);
        return Arrays.copyOfRange(compressBuffer, 0, compressedLength);
    }

    @Override
    public byte[] decompress(byte[] compressedData, long originalSize) {
        // The fast decompressor fills restored completely, so originalSize must be the exact
        // uncompressed length, and the cast limits it to int range.
        byte[] restored = new byte[(int) originalSize];
        factory.fastDecompressor().decompress(compressedData, restored);
        return restored;
    }

    @Override
    public boolean isCompressionSupported(byte compressionType) {
        return compressionType == COMPRESSION_TYPE_LZ4;
    }

    @Override
    public byte type() {
        return COMPRESSION_TYPE_LZ4;
    }

}
