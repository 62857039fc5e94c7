package com.cyrarix.sdk.core.sampler;

/**
 * Takes one sample; what it throws is sent as the monitor's error event.
 */
public interface Sampler<T> {
    T doSampling() throws Exception;
}
