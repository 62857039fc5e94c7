package session.profiler;

import io.reactivex.functions.Consumer;
import com.instabug.library.Feature;
import com.instabug.library.util.threading.PoolProvider;

import instabug.delegate.FeatureManager;
import instabug.sdk.delegate.session.state.SessionEvent;

/**
 * responsible for  {@link com.instabug.library.Feature#SESSION_PROFILER}.
 * when a session starts and the feature is enabled, the profiler task is scheduled.
 */
public class SessionStateListener implements Consumer<SessionEvent> {

    public final SessionProfiler profiler;

    public SessionStateListener(SessionProfiler profiler) {
        this.profiler = profiler;
    }

    @Override
    public void accept(SessionEvent event) throws Exception {
        // Only START is acted on, and every START event posts the task again. Other events are
        // ignored, and nothing here stops a running profiler.

        // if the session started we will start the session profiler.
        if (event == SessionEvent.START) {
            // The feature state is read at each START, so a change takes effect at the next
            // session start.
            if (FeatureManager.getInstance().getFeatureState(Feature.SESSION_PROFILER) == Feature.State.ENABLED) {
                PoolProvider.postComputationTask(profiler.task);
            }
        }
    }
}
