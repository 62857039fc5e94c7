package com.cyrarix.sdk.core.util;

import android.net.TrafficStats;

/**
 * Runnable wrapper that set thread tag
 */
public class TaggedRunnable implements Runnable {

    public final CountingThreadFactory factory;
    public final Runnable delegate;

    public TaggedRunnable(CountingThreadFactory factory, Runnable delegate) {
        this.factory = factory;
        this.delegate = delegate;
    }

    @Override
    public void run() {
        // each run gets the next counter value as its traffic stats tag
        TrafficStats.setThreadStatsTag(CountingThreadFactory.getCounter(factory).getAndIncrement());
        // The tag is set before the delegate starts, so its sockets are counted under it. The tag
        // stays on the thread afterwards.
        delegate.run();
    }
}
