/*
 * Loads the compression dictionary as a byte array from the app's packaged assets, reading the
 * whole asset named by DICTIONARY_FILE_NAME through the Context's AssetManager. Any IOException
 * while opening or reading the asset is rethrown as an unchecked DictionaryNotFoundException, so
 * callers of provideDictionary never handle a checked exception.
 */
package com.cyrarix.sdk.core.protocol.compression;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsDictionaryProvider implements DictionaryProvider {

    public static final String DICTIONARY_FILE_NAME = "Dictionary.zst";
    public final Context context;

    public AssetsDictionaryProvider(Context context) {
        this.context = context;
    }

    @Override
    public byte[] provideDictionary() {
        try {
            return fileFromAssets(context, DICTIONARY_FILE_NAME);
        } catch (IOException e) {
            throw new DictionaryNotFoundException(e);
        }
    }

    private byte[] fileFromAssets(final Context context, final String path) throws IOException {
        InputStream streamToCopy = null;
        try {
            streamToCopy = context.getAssets().open(path);

            // The buffer is sized from available(), and readFully then fills exactly that many
            // bytes or throws EOFException, which reaches the caller as an IOException.
            byte[] buffer = new byte[streamToCopy.available()];
            new DataInputStream(streamToCopy).readFully(buffer);

            return buffer;
        } finally {
            // The null check covers open() throwing, when there is no stream to close.
            if (streamToCopy != null) {
                streamToCopy.close();
            }
        }

    }
}
