package analytics;

import android.content.Intent;

import com.instabug.library.Instabug;
import com.instabug.library.analytics.AnalyticsObserver;
import com.instabug.library.analytics.network.InstabugAnalyticsUploaderService;

import instabug.sdk.delegate.session.state.SessionEvent;

/**
 * a task that passes a session state change to the observer behind {@link AnalyticsObserver.a}
 * and then asks the uploader service to run again to upload the api related data.
 */
public class ApiUsageTask implements Runnable {

    public final AnalyticsObserver.a observer;
    public final SessionEvent sessionState;

    public ApiUsageTask(AnalyticsObserver.a observer, SessionEvent sessionState) {
        this.observer = observer;
        this.sessionState = sessionState;
    }

    /**
     * The observer handles the new state before the uploader is asked to run.
     */
    @Override
    public void run() {
        // let the observer handle the APIs usage for the new session state
        observer.this$0.handleAPIsUsageWithSessionStateChanged(sessionState);

        // notify the uploader that we may have analytics data to upload
        if (Instabug.getApplicationContext() != null) {
            // The uploader is started only when an application context exists. Without one, the
            // state change is still handled but no upload is requested.
            InstabugAnalyticsUploaderService.a(Instabug.getApplicationContext(),
                    new Intent(Instabug.getApplicationContext(), InstabugAnalyticsUploaderService.class));
        }
    }
}
