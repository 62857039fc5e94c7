/*
 * Turns raw dictionary bytes from a DictionaryProvider into zstd-jni dictionary objects: one for
 * compression, fixed at level 3, and one for decompression. Each method asks the underlying
 * provider again, so any caching is left to the caller.
 */
package com.cyrarix.sdk.core.protocol.compression;

import com.github.luben.zstd.ZstdDictCompress;
import com.github.luben.zstd.ZstdDictDecompress;

public final class ZstdDictionaryProvider {
    public static final int ZSTD_COMPRESSION_LEVEL = 3;

    public final DictionaryProvider dictionaryProvider;

    public ZstdDictionaryProvider(DictionaryProvider dictionaryProvider) {
        this.dictionaryProvider = dictionaryProvider;
    }

    public ZstdDictCompress provideCompressDictionary() {
        final byte[] dictionary = dictionaryProvider.provideDictionary();
        // The level is baked into the compress dictionary, so all compression done through it uses
        // level 3.
        return new ZstdDictCompress(dictionary, ZSTD_COMPRESSION_LEVEL);
    }

    public ZstdDictDecompress provideDecompressDictionary() {
        final byte[] dictionary = dictionaryProvider.provideDictionary();
        return new ZstdDictDecompress(dictionary);
    }
}
