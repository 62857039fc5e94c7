/*
 * Counts live activities from lifecycle events and, after the count falls to zero, stops screen
 * recording if the recording service is running. The count lives on the shared ActivityTracker, so
 * every consumer built on one tracker updates the same number.
 */
package instabug.delegate;

import com.instabug.library.Instabug;
import com.instabug.library.internal.video.ScreenRecordingService;
import com.instabug.library.tracking.ActivityLifeCycleEvent;

import instabug.sdk.util.ServiceUtils;

import io.reactivex.functions.Consumer;

public class ActivityLifecycleConsumer implements Consumer<ActivityLifeCycleEvent> {
    public final ActivityTracker tracker;

    public ActivityLifecycleConsumer(ActivityTracker activityTracker) {
        this.tracker = activityTracker;
    }

    @Override
    public void accept(ActivityLifeCycleEvent activityLifeCycleEvent) throws Exception {
        // Turns the event's enum ordinal into the tracker's case number; only cases 1 and 2 act,
        // and any other case leaves the count untouched.
        int eventCase = ActivityTracker.EventCases.CASE_BY_ORDINAL[activityLifeCycleEvent.ordinal()];
        if (eventCase != 1) {
            if (eventCase == 2) {
                // Features are saved on every case-2 event before the count is lowered, whether or
                // not recording then stops.
                FeatureManager.getInstance().saveFeatures(Instabug.getApplicationContext());
                // Stop the recording once the last tracked activity is gone
                if (--tracker.activityCount == 0 && Instabug.getApplicationContext() != null
                        && ServiceUtils.isServiceRunning(Instabug.getApplicationContext(), ScreenRecordingService.class)) {
                    tracker.stopScreenRecording();
                }
            }
        } else {
            this.tracker.activityCount++;
        }
    }
}
