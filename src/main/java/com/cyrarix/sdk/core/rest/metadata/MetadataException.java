package com.cyrarix.sdk.core.rest.metadata;

public class MetadataException extends Exception {
    public MetadataException(String message) {
        super(message);
    }

    public MetadataException(Throwable cause) {
        super(cause);
    }
}
