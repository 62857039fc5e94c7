/*
 * Robolectric tests of the SDK's analytics upload, using the inherited helpers for backend
 * requests, table counts, polling and preferences. Starting an Activity changes the session state.
 * A reachable backend must receive the session_start event and the Instabug.init call and leave
 * both tables empty, while an unreachable one must leave the rows and the upload timestamp
 * untouched.
 */
package analytics.upload;

import android.app.Activity;

import com.instabug.library.settings.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import instabug.SdkTestSupport;
import instabugbackend.InstabugBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest extends SdkTestSupport {
    @Test
    public void sessionStateChangeUploadsTheApiUsageAndEmptiesTheTables() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> !received("/analytics").isEmpty() && count("sdk_event") == 0 && count("sdk_api") == 0);
        InstabugBackend.Received upload = received("/analytics").get(0);
        assertTrue(upload.body.contains("session_start"));
        assertTrue(upload.body.contains("Instabug.init"));
        assertEquals(200, upload.answer);
        await(() -> prefs.getLong("LAST_ANALYTICS_UPLOADED_AT", 0L) > 0L);
    }

    @Test
    public void uploadThatCannotReachTheBackendKeepsTheTables() throws Exception {
        // Re-initialises settings with a base URL on loopback port 1, where the upload cannot
        // connect.
        SettingsManager.getInstance().init(app, app.getString(io.dradanix.elixxirmessenger.R.string.instabug_app_token),
                "http://127.0.0.1:1/api/sdk/v3");
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> count("sdk_event") == 1);
        // A second passes so that any deletion would have happened before the counts are read.
        Thread.sleep(1000);
        assertEquals(1, count("sdk_event"));
        assertEquals(1, count("sdk_api"));
        assertFalse(prefs.contains("LAST_ANALYTICS_UPLOADED_AT"));
    }
}
