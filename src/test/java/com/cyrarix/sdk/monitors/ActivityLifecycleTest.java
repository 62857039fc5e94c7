/*
 * Checks that an SDK built with autoStart(false) follows the activity lifecycle. It connects when
 * an activity is set up, disables itself once that activity is paused and stopped, and connects
 * again when the activity starts and resumes.
 */
package com.cyrarix.sdk.monitors;

import android.app.Activity;
import android.app.Application;

import com.cyrarix.sdk.Builder;
import com.cyrarix.sdk.CoreController;
import com.cyrarix.sdk.CyraRix;
import com.cyrarix.sdk.FrontEndTest;
import com.cyrarix.sdk.SessionState;

import io.dradanix.elixxirmessenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * An SDK that runs only in the foreground follows the app's activities.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTest extends FrontEndTest {

  @Test
  public void pausesInTheBackgroundAndResumesInTheForeground() {
    // Suspends the instance the application started, so that only the instance built below talks
    // to the front end.
    cyraRix.suspend();
    Application app = RuntimeEnvironment.getApplication();
    // Built with the app's key and base URL as string resources, but without starting on its own,
    // so that only activities drive it.
    CoreController foreground = CyraRix.getCoreController(new Builder(app, app.getString(R.string.cyrarix_api_key))
        .baseUrl(app.getString(R.string.cyrarix_base_url)).autoStart(false).start());
    ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
    await("connected in the foreground", () -> foreground.getState() == SessionState.SOCKET_CONNECTED);

    activity.pause().stop();
    await("paused in the background", () -> !foreground.isEnabled());
    activity.start().resume();
    await("resumed in the foreground", () -> foreground.getState() == SessionState.SOCKET_CONNECTED);
    // Suspended here because FrontEndTest's stop only suspends the application's instance.
    foreground.suspend();
  }
}
