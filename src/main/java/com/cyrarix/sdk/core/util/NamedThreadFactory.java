/*
 * Creates daemon threads that all share one name, which must begin with "cyrarix".
 */
package com.cyrarix.sdk.core.util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final String threadName;

    /**
     * Names must start with "cyrarix". A null name throws NullPointerException.
     */
    public NamedThreadFactory(String threadName) {
        if( !threadName.startsWith("cyrarix") ) {
            throw new IllegalArgumentException("Thread name should have 'cyrarix' prefix");
        }
        this.threadName = threadName;
    }

    @Override
    public Thread newThread(Runnable r) {
        final Thread thread = new Thread(r, threadName);
        // Daemon threads do not keep the JVM from exiting once the other threads finish.
        thread.setDaemon(true);
        return thread;
    }
}
