/*
 * Decorates another ThreadFactory so each thread runs its task through TaggedRunnable, which reads
 * this factory's shared counter; creating the thread itself is left to the delegate.
 */
package com.cyrarix.sdk.core.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads factory that adds index in the thread tag
 */
public final class CountingThreadFactory implements ThreadFactory {

    public final ThreadFactory delegate;
    public final AtomicInteger counter;

    public CountingThreadFactory(ThreadFactory delegate, int startCounterFrom) {
        this.delegate = delegate;
        // The first tagged run gets startCounterFrom, and each later run gets one more.
        this.counter = new AtomicInteger(startCounterFrom);
    }

    public static AtomicInteger getCounter(CountingThreadFactory factory) {
        return factory.counter;
    }

    @Override
    public Thread newThread(Runnable r) {
        return delegate.newThread(new TaggedRunnable(this, r));
    }
}
