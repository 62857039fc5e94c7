/*
 * Drives the SDK delegate through real activity lifecycles and broadcasts. It checks the effects
 * on the shared preferences, on the requests the test backend records, on toasts, on running
 * services and on files on disk. The application, prefs, backend, received, count, ownAttributes
 * and await all come from SdkTestSupport. A session starts with an activity's setup and ends with
 * the last activity's stop, so the tests order their setup, pause and stop calls to trigger each
 * step.
 */
package instabug.delegate;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.instabug.library.Feature;
import com.instabug.library.internal.video.ScreenRecordingService;
import com.instabug.library.logging.InstabugLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import instabug.SdkTestSupport;
import io.dradanix.elixxirmessenger.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstabugDelegateTest extends SdkTestSupport {
    @Test
    public void sessionStartSyncsAndFinishUploadsTheSession() throws Exception {
        // Cached flags older than the fetch interval are fetched again by the background init.
        await(() -> prefs.getLong("LAST_FETCHED_AT", 0L) > 0L);
        prefs.edit().putLong("LAST_FETCHED_AT", 1L).apply();
        // Baseline for the later await: only a count above it proves a new fetch.
        int fetches = received("/features").size();

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Both conditions must hold: the sync shows the session started, and the grown /features
        // count shows the stale cache was fetched again.
        await(() -> !received("/sessions/sync").isEmpty() && received("/features").size() > fetches);
        // Matched as a JSON fragment by substring, so the order of fields in the body does not
        // matter.
        assertTrue(received("/sessions/sync").get(0).body.contains("\"uuid\":\"" + prefs.getString("ib_uuid", null)));

        // Stopping the only activity ends the session; the await then expects the upload and
        // count("session") at zero.
        activity.pause().stop();
        await(() -> !received("/sessions").isEmpty() && count("session") == 0);
        assertTrue(received("/sessions").get(0).body.contains("\"duration\""));
        // answer holds the status the backend replied with, so 200 means the upload was accepted
        // and not only sent.
        assertEquals(200, received("/sessions").get(0).answer);
    }

    @Test
    public void featuresAreFetchedCachedAndRestoredAtTheNextStart() throws Exception {
        // First start: nothing cached, so the flags are fetched and cached.
        await(() -> prefs.getLong("LAST_FETCHED_AT", 0L) > 0L);
        assertEquals(Feature.State.DISABLED, FeatureManager.getInstance().getFeatureState(Feature.VP_CUSTOMIZATION));
        // The second flag is checked in its cached form, as the state string stored in the
        // preferences.
        assertEquals("ENABLED", prefs.getString("SESSION_PROFILERSTATE", null));

        // Next start: the cached flags come back without a fetch.
        backend.featureStates.put("VP_CUSTOMIZATION", "ENABLED");
        // With the backend flag now ENABLED, a refetch would be visible both as the state turning
        // ENABLED and as a larger /features count.
        int fetches = received("/features").size();
        InstabugDelegate.start(app);
        // The restart is observed through the state map holding the key, because a restore from
        // the cache sends no request to wait for.
        await(() -> FeatureManager.getInstance().states.containsKey(Feature.VP_CUSTOMIZATION));
        assertEquals(Feature.State.DISABLED, FeatureManager.getInstance().getFeatureState(Feature.VP_CUSTOMIZATION));
        assertEquals(fetches, received("/features").size());
    }

    @Test
    public void welcomeMessageShowsOnceWhenTheForegroundIsAvailable() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.instabug_welcome_live), ShadowToast.getTextOfLatestToast());
        // This flag is what keeps the next foreground from showing the message again.
        assertTrue(prefs.getBoolean("WELCOME_MESSAGE_SHOWN", false));

        Robolectric.buildActivity(Activity.class).setup();
        // Runs whatever the second start posted, so a second toast would already be counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The count covers every toast in the test, so 1 means the second activity showed none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void screenRecordingStopsWhenTheLastActivityStops() throws Exception {
        ActivityManager.RunningServiceInfo recording = new ActivityManager.RunningServiceInfo();
        recording.service = new ComponentName(app, ScreenRecordingService.class);
        // The shadow activity manager now reports the recording service as running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(recording));
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The tracker counts started activities; with two up, one stop must leave the recording
        // alone.
        assertEquals(2, InstabugDelegate.instance.activityTracker.activityCount);

        second.pause().stop();
        assertEquals(1, InstabugDelegate.instance.activityTracker.activityCount);
        assertNull(shadowOf(app).getNextStoppedService());

        first.pause().stop();
        assertEquals(0, InstabugDelegate.instance.activityTracker.activityCount);
        // Only the drop to zero sends the stop, which the shadow records as the next stopped
        // service.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(ScreenRecordingService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void sessionStartTrimsTheLogsAndFinishDumpsTheCache() throws Exception {
        File logs = InstabugLog.getLogsDirectory(app);
        for (int i = 1; i <= 12; i++) {
            // Zero-padded names, so log-0001 to log-0012 sort by their number.
            assertTrue(new File(logs, String.format("log-%04d.txt", i)).createNewFile());
        }
        File assets = new File(app.getCacheDir(), "instabug_assets");
        assets.mkdirs();
        File asset = new File(assets, "logo.png");
        assertTrue(asset.createNewFile());

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Trimming removes the oldest names: log-0003 is gone while log-0012 stays, and ten files
        // remain.
        await(() -> logs.listFiles().length == 10 && !new File(logs, "log-0003.txt").exists());
        assertTrue(new File(logs, "log-0012.txt").exists());
        // Cached assets survive the session start and are removed only when the session finishes.
        assertTrue(asset.exists());

        activity.pause().stop();
        await(() -> !asset.exists());
    }

    @Test
    public void networkActivationSyncsTheUserAttributes() throws Exception {
        backend.setAttributes("dradanix-messenger-token", Collections.singletonMap("plan", "free"));
        // The connectivity broadcast is what starts the attribute sync.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> !received("/users/attributes").isEmpty());
        assertEquals("dradanix-messenger-token", received("/users/attributes").get(0).query.get("app_token"));
        await(() -> ownAttributes() == 1);
        // A stored hash of the attributes marks the sync as done.
        assertFalse(prefs.getString("key_user_attrs_hash", "").isEmpty());
    }

    @Test
    public void aFeatureMissingFromTheCacheIsRestoredAsItsDefault() throws Exception {
        await(() -> prefs.getLong("LAST_FETCHED_AT", 0L) > 0L);
        // A cache written before SESSION_PROFILER came holds no availability for it.
        prefs.edit().remove("SESSION_PROFILERAVAIL").commit();
        // Both the cached entry and the in-memory entry are cleared, so the restart can only get
        // the value from its default.
        FeatureManager.getInstance().availability.remove(Feature.SESSION_PROFILER);
        InstabugDelegate.start(app);
        await(() -> FeatureManager.getInstance().availability.containsKey(Feature.SESSION_PROFILER));
        assertEquals(true, FeatureManager.getInstance().availability.get(Feature.SESSION_PROFILER));
        assertEquals(Feature.State.ENABLED, FeatureManager.getInstance().getFeatureState(Feature.SESSION_PROFILER));
    }
}
