// Stand-in for the bug-report SDK's thread pools (the SDK is not served).
package com.instabug.library.util.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class PoolProvider {
    private static final ThreadFactory DAEMONS = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "instabug-pool");
            thread.setDaemon(true);
            return thread;
        }
    };
    private static final ExecutorService IO = Executors.newCachedThreadPool(DAEMONS);
    private static final ExecutorService COMPUTATION = Executors.newFixedThreadPool(2, DAEMONS);
    private static final ScheduledExecutorService DELAYED = Executors.newSingleThreadScheduledExecutor(DAEMONS);

    public static void postIOTask(Runnable task) {
        IO.execute(task);
    }

    public static void postComputationTask(Runnable task) {
        COMPUTATION.execute(task);
    }

    public static void postDelayedTask(Runnable task, long delayMillis) {
        DELAYED.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
