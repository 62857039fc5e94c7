package session.profiler;

import com.instabug.library.core.eventbus.SessionStateEventBus;

import instabug.delegate.session.profiler.model.tracker.SessionTracker;

/**
 * responsible for  {@link com.instabug.library.Feature#SESSION_PROFILER}.
 * holds the profiler task, the elapsed time and the tracker, and listens to
 * session state changes.
 */
public class SessionProfiler {

    public static SessionProfiler instance;
    /**
     * the tracker used by the profiler
     */
    public SessionTracker tracker;
    /**
     * a ticker to track the elapsed time of the session.
     */
    public long elapsedTime = 0;
    /**
     * The sampler; the listener posts it at session start and it reposts itself.
     */
    public Runnable task;

    public SessionProfiler() {
        tracker = new SessionTracker();
        task = new ProfilerTask(this);
        // Subscribing here means every new instance adds its own listener.
        SessionStateEventBus.getInstance()
                .subscribe(new SessionStateListener(this));
    }
}
