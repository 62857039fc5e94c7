package instabug.delegate;

import android.content.Context;
import android.content.Intent;

import com.instabug.library.Instabug;
import com.instabug.library.core.eventbus.ActivityLifecycleEventBus;
import com.instabug.library.internal.video.ScreenRecordingService;
import com.instabug.library.tracking.ActivityLifeCycleEvent;

/**
 * Counts the started activities; the screen recording stops when none is left.
 */
public class ActivityTracker {
    public int activityCount;

    public ActivityTracker() {
        ActivityLifecycleEventBus.getInstance().subscribe(new ActivityLifecycleConsumer(this), new ErrorLogConsumer());
    }

    public void stopScreenRecording() {
        Context context = Instabug.getApplicationContext();
        context.stopService(new Intent(context, ScreenRecordingService.class));
    }

    /**
     * Event ordinal to the consumer's case: 1 = an activity started, 2 = an activity stopped.
     */
    public static class EventCases {
        public static final int[] CASE_BY_ORDINAL = new int[ActivityLifeCycleEvent.values().length];

        static {
            CASE_BY_ORDINAL[ActivityLifeCycleEvent.STARTED.ordinal()] = 1;
            CASE_BY_ORDINAL[ActivityLifeCycleEvent.STOPPED.ordinal()] = 2;
        }
    }
}
