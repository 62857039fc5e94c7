/*
 * Launches the app the way the home screen does and walks through the splash screen under
 * Robolectric. It checks that the package's launch intent resolves to SplashScreenActivity and
 * that the activity shows the version label. It then waits for the logo drawable to load and
 * drives the main looper until the splash starts IntroActivity and finishes itself.
 */
package io.dradanix.elixxirmessenger.ui.intro;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import io.dradanix.elixxirmessenger.R;
import io.dradanix.elixxirmessenger.application.DradanixMessengerApplication;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    @Test
    public void launcherShowsVersionAndLogo() throws Exception {
        DradanixMessengerApplication app = (DradanixMessengerApplication) RuntimeEnvironment.getApplication();
        // Code that reaches the application through the static getInstance must get the same
        // object Robolectric built for this test.
        assertSame(app, DradanixMessengerApplication.getInstance());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The intent comes from the package manager, so this checks the manifest's launcher entry
        // rather than a hand-built intent.
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // The version text is a fixed literal, so this line must change whenever the app version
        // changes.
        assertEquals("v1.1.12", ((TextView) activity.findViewById(R.id.splashAppVer)).getText().toString());
        ImageView logo = activity.findViewById(R.id.splashLogo);
        // The logo arrives asynchronously. This allows up to 50 rounds, each sleeping 100 ms of
        // real time and advancing the paused main looper by 100 ms, which is about 5 seconds at
        // most.
        for (int i = 0; i < 50 && logo.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(logo.getDrawable());

        // After its one run the logo animation leads on to the intro. Robolectric keeps the window
        // hidden (visibility GONE), so the test shows the drawable, as the visible window does.
        logo.getDrawable().setVisible(true, false);
        Intent next = null;
        // The loop allows up to 200 rounds of 20 ms real sleep plus 100 ms of looper time, about 4
        // s real and 20 s simulated, and stops at the first started activity.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        // Finishing shows that the splash removes itself after handing over, so Back from the
        // intro does not return to it.
        assertTrue(activity.isFinishing());
    }
}
