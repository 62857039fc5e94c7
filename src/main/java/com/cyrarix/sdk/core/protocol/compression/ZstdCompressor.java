/*
 * Compresses and restores byte arrays with Zstandard using a shared dictionary, and tags its
 * output with type byte 2. The dictionary bytes come from the supplied DictionaryProvider, wrapped
 * in a ZstdDictionaryProvider. The compress and decompress dictionary objects are each built on
 * the first call that needs them and then reused.
 */
package com.cyrarix.sdk.core.protocol.compression;

import com.github.luben.zstd.Zstd;
import com.github.luben.zstd.ZstdDictCompress;
import com.github.luben.zstd.ZstdDictDecompress;

public class ZstdCompressor implements Compressor {
    public static final byte COMPRESSION_TYPE_ZSTD = 2;

    public final ZstdDictionaryProvider dictionaryProvider;

    public ZstdDictCompress compressDictionary;
    public ZstdDictDecompress decompressDictionary;

    public ZstdCompressor(DictionaryProvider dictionaryProvider) {
        this.dictionaryProvider = new ZstdDictionaryProvider(dictionaryProvider);
    }

    @Override
    public byte[] compress(byte[] uncompressedData) {
        // If the provider throws DictionaryNotFoundException, the field stays null and the next
        // call tries again.
        if (compressDictionary == null) {
            compressDictionary = dictionaryProvider.provideCompressDictionary();
        }
        return Zstd.compress(uncompressedData, compressDictionary);
    }

    @Override
    public byte[] decompress(byte[] data, long originalSize) {
        if (decompressDictionary == null) {
            decompressDictionary = dictionaryProvider.provideDecompressDictionary();
        }
        // originalSize gives the output size for the decompressed bytes, so it must match the
        // uncompressed length.
        return Zstd.decompress(data, decompressDictionary, (int) originalSize);
    }

    @Override
    public boolean isCompressionSupported(byte compressionType) {
        return compressionType == COMPRESSION_TYPE_ZSTD;
    }

    @Override
    public byte type() {
        return COMPRESSION_TYPE_ZSTD;
    }
}
