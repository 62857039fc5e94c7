/*
 * Buffers events in memory and hands them to a Consumer in periodic batches. enqueue submits an
 * AddEventTask to the scheduled executor. start schedules a FlushTask at a fixed rate, which
 * passes the whole list to the consumer and then empties it, and stop cancels that schedule.
 * Additions and flushes run on the same executor, so with a single-threaded executor they happen
 * one after another on one thread.
 */
package com.cyrarix.sdk.core.queue.memory;

import com.google.common.base.Preconditions;

import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class EventsQueue {

    public final ScheduledExecutorService executor;
    public final Consumer consumer;
    public final List<Message.Event> events;

    public ScheduledFuture flushFuture;

    public EventsQueue(final ScheduledExecutorService executor, final Consumer consumer) {
        Preconditions.checkNotNull(consumer, "consumer must not be null");
        this.executor = executor;
        this.consumer = consumer;
        this.events = new ArrayList<>();
    }

    /**
     * These static accessors let AddEventTask and FlushTask reach the list and the private flush
     * from outside the class.
     */
    public static List getEvents(EventsQueue queue) {
        return queue.events;
    }

    public static void flushEvents(EventsQueue queue) {
        queue.flushToConsumer();
    }

    public synchronized void stop() {
        CyrarixLogger.d("Stop in-memory queue");
        if (flushFuture != null) {
            // Passing false lets a flush already in progress finish; only future runs are
            // cancelled.
            flushFuture.cancel(false);
            flushFuture = null;
        }
    }

    public synchronized void enqueue(final Message.Event event) {
        Preconditions.checkNotNull(event, "event must not be null");
        executor.execute(new AddEventTask(this, event));
    }

    public boolean isEmpty() {
        return events.isEmpty();
    }

    public synchronized void start(long flushInterval) {
        CyrarixLogger.d("Start in-memory queue with interval=%d", flushInterval);

        Preconditions.checkArgument(flushInterval > 0, "flushInterval must be more than 0");

        // Any earlier schedule is cancelled first, so calling start twice leaves a single flush
        // task running at the new interval.
        stop();
        // An initial delay of 0 makes the first flush run at once; for example, an interval of
        // 5000 flushes at 0 s, 5 s, 10 s and so on.
        flushFuture = executor.scheduleAtFixedRate(
                new FlushTask(this),
                0,
                flushInterval,
                TimeUnit.MILLISECONDS
        );
    }

    public void clear() {
        if (!isEmpty()) {
            events.clear();
        }
    }

    private void flushToConsumer() {
        if (!isEmpty()) {
            // The consumer receives the live list rather than a copy, and the list is cleared
            // right after the call returns, so a consumer must copy anything it keeps.
            consumer.consumeEventsFromInMemoryQueue(events);
            events.clear();
        }
    }

    public interface Consumer {
        void consumeEventsFromInMemoryQueue(List<Message.Event> events);
    }
}
