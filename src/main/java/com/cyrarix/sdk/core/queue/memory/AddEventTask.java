/*
 * Runnable that appends one event to an EventsQueue's list; EventsQueue.enqueue submits it to the
 * queue's executor, so the add runs on the executor thread rather than on the caller's.
 */
package com.cyrarix.sdk.core.queue.memory;

import com.cyrarix.sdk.core.message.Message;

public class AddEventTask implements Runnable {

    public final EventsQueue queue;
    public final Message.Event event;

    public AddEventTask(final EventsQueue queue, final Message.Event event) {
        this.queue = queue;
        this.event = event;
    }

    @Override
    public void run() {
        EventsQueue.getEvents(queue).add(event);
    }
}
