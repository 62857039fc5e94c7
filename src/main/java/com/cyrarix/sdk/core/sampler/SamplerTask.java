/*
 * Runnable that the sampling scheduler submits to its executor for one registered sampler; each
 * run takes one sample for its entry through SamplingSchedulerImpl.sample.
 */
package com.cyrarix.sdk.core.sampler;

/**
 * Task that runs sampling
 */
public class SamplerTask implements Runnable {

    public final SamplingSchedulerImpl scheduler;
    public final SamplingSchedulerImpl.SamplerEntry entry;

    public SamplerTask(SamplingSchedulerImpl scheduler, SamplingSchedulerImpl.SamplerEntry entry) {
        this.scheduler = scheduler;
        this.entry = entry;
    }

    @Override
    public void run() {
        SamplingSchedulerImpl.sample(scheduler, entry);
    }
}
