/*
 * Common contract of the performance readers: each produces its own sample type from read and from
 * takeDefault.
 */
package com.cyrarix.sdk.monitors.performance;

public interface DataReader<T> {
    T read();

    T takeDefault();
}
