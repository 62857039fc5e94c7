package session.profiler;

import java.util.concurrent.Callable;

/**
 * One profiler sample: the memory in use at the given session time, kept in the profiler's tracker.
 */
public class ProfilingSource implements Callable<Long> {
    public final SessionProfiler profiler;
    public final long elapsedTime;

    public ProfilingSource(SessionProfiler profiler, long elapsedTime) {
        this.profiler = profiler;
        this.elapsedTime = elapsedTime;
    }

    @Override
    public Long call() {
        Runtime runtime = Runtime.getRuntime();
        long usedMemory = runtime.totalMemory() - runtime.freeMemory();
        profiler.tracker.track(elapsedTime, usedMemory);
        return usedMemory;
    }
}
