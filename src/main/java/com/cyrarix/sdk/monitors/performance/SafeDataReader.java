package com.cyrarix.sdk.monitors.performance;

/**
 * Reads through a reader that may fail; a failure gives the reader's default value instead.
 */
public final class SafeDataReader<T> {
    public final DataReader<T> reader;

    public SafeDataReader(DataReader<T> reader) {
        this.reader = reader;
    }

    public T readSafely() {
        try {
            return reader.read();
        } catch (Throwable e) {
            return reader.takeDefault();
        }
    }
}
