/*
 * Failure listener for the start-mocking chain. A failure in any step is only logged, because
 * startMocking has already returned to its caller.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.google.android.gms.tasks.OnFailureListener;

public class MockRequestFailureListener implements OnFailureListener {

    public final FusedLocationTracker tracker;

    public MockRequestFailureListener(FusedLocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onFailure(Exception e) {
        CyrarixLogger.d("Mock location request is failed");
        CyrarixLogger.e(e);
    }
}
