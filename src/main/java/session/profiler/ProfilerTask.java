/*
 * Samples the session profile in a repeating 500 ms loop. Each run checks through MemoryGuard that
 * memory is not low, then runs a ProfilingSource with the profiler's elapsed time on the io
 * scheduler. The finally block always adds 500 to the elapsed time and reposts the profiler's
 * task, whether profiling ran, was denied or the context was null. After three runs, for example,
 * elapsedTime is 1500.
 */
package session.profiler;

import com.instabug.library.Instabug;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.memory.Action;
import com.instabug.library.util.memory.MemoryGuard;
import com.instabug.library.util.memory.predicate.MemoryNotLowPredicate;
import com.instabug.library.util.threading.PoolProvider;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public class ProfilerTask implements Runnable {

    public final SessionProfiler profiler;

    public ProfilerTask(SessionProfiler profiler) {
        this.profiler = profiler;
    }

    @Override
    public void run() {
        try {
            if (Instabug.getApplicationContext() != null) {
                MemoryGuard.from(Instabug.getApplicationContext())
                        .withPredicate(new MemoryNotLowPredicate())
                        .doAction(new Action() {
                            @Override
                            public void onAffirmed() {
                                // The elapsed time is read into a local, so the ProfilingSource
                                // gets the value of this tick. Errors on the io thread go to the
                                // subscription's error consumer, not to this try block.
                                long elapsedTime = profiler.elapsedTime;
                                // profile the session off the calling thread
                                Observable.fromCallable(new ProfilingSource(profiler, elapsedTime))
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            }

                            @Override
                            public void onDenied() {
                                InstabugSDKLogger.e("SessionProfiler", "Failed to init() Session Profiler due to low memory");
                            }
                        });

            } else {
                InstabugSDKLogger.w("SessionProfiler", "could not execute session profiler (Null app context)");
            }
        } catch (OutOfMemoryError error) {
            // Only OutOfMemoryError is caught; other exceptions still pass through finally, so the
            // loop is rescheduled before they propagate.
            InstabugSDKLogger.e("SessionProfiler", error.getMessage(), error);
        } finally {
            // run again every 500 ms
            profiler.elapsedTime += 500L;
            // For a SessionProfiler, task is this same ProfilerTask, so each run schedules the
            // next one.
            PoolProvider.postDelayedTask(profiler.task, 500L);
        }
    }
}
