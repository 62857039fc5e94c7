package com.cyrarix.sdk.core.sampler;

public interface SamplingScheduler {
    <T> void schedule(String monitorId, Class<T> eventClass, Sampler<T> sampler, long samplingInterval, int... options);

    void start();

    void stop();

    <T> void stopSampling(Class<T> eventClass);
}
