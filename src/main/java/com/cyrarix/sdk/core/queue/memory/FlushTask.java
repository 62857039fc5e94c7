/*
 * Runnable scheduled by EventsQueue.start that, on each run, delivers the queue's buffered events
 * to its consumer through the static flushEvents hook.
 */
package com.cyrarix.sdk.core.queue.memory;

public class FlushTask implements Runnable {

    public final EventsQueue queue;

    public FlushTask(final EventsQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        EventsQueue.flushEvents(queue);
    }
}
