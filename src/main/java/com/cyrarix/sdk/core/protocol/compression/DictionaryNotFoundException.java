package com.cyrarix.sdk.core.protocol.compression;

import java.io.IOException;

public class DictionaryNotFoundException extends RuntimeException {
    public DictionaryNotFoundException(IOException cause) {
        super(cause);
    }
}
