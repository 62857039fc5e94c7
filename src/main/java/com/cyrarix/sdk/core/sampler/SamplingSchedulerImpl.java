/*
 * Runs registered samplers periodically on one scheduled thread and forwards what they return to
 * an EventSender. schedule only records a SamplerEntry per event class, and nothing runs until
 * start submits a SamplerTask for every entry at its fixed interval. stop and stopSampling cancel
 * tasks but keep the entries, so start can be called again to resume them. Each entry holds the
 * Future of its task, which cancelTask clears.
 */
package com.cyrarix.sdk.core.sampler;

import com.google.common.base.Preconditions;

import com.cyrarix.sdk.core.message.EventSender;
import com.cyrarix.sdk.core.model.ErrorEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SamplingSchedulerImpl implements SamplingScheduler {

    /**
     * One entry per event class; scheduling the same class again replaces the stored entry.
     */
    public final Map<Class, SamplerEntry> samplers = new HashMap<>();

    public final ScheduledExecutorService executor;
    public final EventSender eventSender;

    public SamplingSchedulerImpl(EventSender eventSender) {
        Preconditions.checkNotNull(eventSender, "eventSender must be not null");
        this.eventSender = eventSender;
        // A single thread, so samples of different entries never run at the same time and a slow
        // sampler delays the others.
        executor = Executors.newScheduledThreadPool(1);
    }

    public static void sample(SamplingSchedulerImpl scheduler, SamplerEntry entry) {
        scheduler.sample(entry);
    }

    @Override
    public <T> void schedule(String monitorId, Class<T> eventClass, Sampler<T> sampler, long samplingInterval, int... options) {
        Preconditions.checkNotNull(monitorId, "monitorId must be not null");
        Preconditions.checkNotNull(eventClass, "eventClass must be not null");
        Preconditions.checkNotNull(sampler, "sampler must be not null");
        Preconditions.checkArgument(samplingInterval > 0, "samplingInterval must be greater than 0");
        EventSender.checkEventClass(eventClass);

        // options are stored as passed and later handed unchanged to every send for this entry.
        SamplerEntry entry = new SamplerEntry<>(monitorId, sampler, samplingInterval, options);
        samplers.put(eventClass, entry);
    }

    @Override
    public void start() {
        for (SamplerEntry entry : samplers.values()) {
            // Cancelling first keeps a second start from leaving the earlier periodic task running
            // alongside the new one.
            cancelTask(entry);
            // Initial delay 0 takes the first sample at once; an interval of 5000, for example,
            // then samples again every 5 seconds, since the unit is milliseconds.
            entry.future = executor.scheduleAtFixedRate(new SamplerTask(this, entry), 0L, SamplerEntry.getInterval(entry), TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void stop() {
        for (SamplerEntry entry : samplers.values()) {
            cancelTask(entry);
        }
    }

    @Override
    public <T> void stopSampling(Class<T> eventClass) {
        SamplerEntry entry = samplers.get(eventClass);
        if (entry != null) {
            cancelTask(entry);
        }
    }

    private void cancelTask(SamplerEntry entry) {
        // cancel(true) also interrupts a sample in progress; a future that is already done or
        // cancelled is left in place rather than cleared.
        if (entry.future != null && !entry.future.isDone() && !entry.future.isCancelled()) {
            entry.future.cancel(true);
            entry.future = null;
        }
    }

    private void sample(SamplerEntry entry) {
        try {
            Object event = SamplerEntry.getSampler(entry).doSampling();
            if (event != null) {
                eventSender.send(SamplerEntry.getMonitorId(entry), event, SamplerEntry.getOptions(entry));
            }
        } catch (Throwable throwable) {
            // Catching every Throwable keeps the periodic task alive, because a run of
            // scheduleAtFixedRate that throws stops all later runs; the failure is sent instead as
            // an ErrorEvent carrying the throwable's message.
            eventSender.send(SamplerEntry.getMonitorId(entry), new ErrorEvent(throwable.getMessage()), SamplerEntry.getOptions(entry));
        }
    }

    public static class SamplerEntry<T> {
        public final Sampler<T> sampler;
        public final String monitorId;
        public final int[] options;
        public final long interval;
        public Future future;

        public SamplerEntry(String monitorId, Sampler<T> sampler, long interval, int[] options) {
            this.monitorId = monitorId;
            this.options = options;
            this.sampler = sampler;
            this.interval = interval;
        }

        public static long getInterval(SamplerEntry entry) {
            return entry.interval;
        }

        public static Sampler getSampler(SamplerEntry entry) {
            return entry.sampler;
        }

        public static String getMonitorId(SamplerEntry entry) {
            return entry.monitorId;
        }

        public static int[] getOptions(SamplerEntry entry) {
            return entry.options;
        }
    }
}
