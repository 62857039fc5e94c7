/*
 * Tests the settings tab of the main screen against a local test network. Before each test, the
 * user "alice" redeems the network's first registration code and is marked logged in with push
 * notifications off. MainActivity is then opened on the settings tab. The tests cover three
 * things: the push switch, both when the server stores the token and when the server is down; the
 * debug-log switch, which starts and stops a logcat capture; and the two legal buttons, which each
 * open a dialog with a WebView. The network's server is closed after each test.
 */
package io.dradanix.elixxirmessenger.ui.main.settings;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import app.client.ClientManager;
import app.di.factories.AppComponent;
import app.support.DebugLogger;
import bindings.server.NetworkServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import io.dradanix.elixxirmessenger.R;
import io.dradanix.elixxirmessenger.application.DradanixMessengerApplication;
import io.dradanix.elixxirmessenger.ui.MainActivity;
import io.dradanix.elixxirmessenger.ui.TestNetwork;
import java.io.File;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static io.dradanix.elixxirmessenger.ui.TestNetwork.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab: push switch, debug logs and the legal links. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * The test network's server: tests read its stored push tokens and close it to make requests
     * fail.
     */
    private NetworkServer server;
    /**
     * The client manager taken from the application's component, whose stored settings the
     * assertions read.
     */
    private ClientManager repo;
    private MainActivity activity;

    @Before
    public void startLoggedInWithPushOff() throws Exception {
        AppComponent graph = ((DradanixMessengerApplication) RuntimeEnvironment.getApplication()).component;
        repo = graph.clientManagerProvider.get();
        repo.getUsername().set("alice");
        TestNetwork network = new TestNetwork(repo);
        server = network.server;
        // blockingGet holds setup until registration with the redeemed code has finished, so the
        // user exists on the server before any push request.
        repo.registerWithPermissioning(network.codes.get(0)).blockingGet();
        // Login state and the push setting are written before the activity is built, so the main
        // screen opens logged in and the switch starts unchecked.
        repo.isLoggedIn().set(true);
        repo.getShowNotifications().set(false);

        activity = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) activity.findViewById(R.id.mainBottomNav)).setSelectedItemId(R.id.settingsFragment);
        // Runs the queued main-thread work, including the fragment switch, so the settings views
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopTheNetwork() throws Exception {
        // The refusal test closes the server early; closing a ServerSocket that is already closed
        // has no effect.
        server.close();
    }

    @Test
    public void turningPushOnRegistersTheTokenAndStoresTheSetting() throws Exception {
        SwitchCompat push = activity.findViewById(R.id.settingsPushSwitch);
        assertFalse(push.isChecked());
        push.performClick();
        // Both conditions are awaited because the stored setting and the switch state may update
        // at different moments.
        waitFor(() -> repo.getShowNotifications().get() && push.isChecked());
        // the token the main screen got from the push service at start
        assertFalse(repo.getNotificationsToken().get().isEmpty());
        // The server must hold exactly one token, the one stored locally, which shows the
        // registration went over the network.
        assertEquals(Collections.singletonList(repo.getNotificationsToken().get()), server.pushTokens());
    }

    @Test
    public void whenTheNetworkRefusesTheSwitchShowsTheErrorAndTheSettingStaysOff() throws Exception {
        // With the server socket closed, the push request fails with a refused connection.
        server.close();
        SwitchCompat push = activity.findViewById(R.id.settingsPushSwitch);
        push.performClick();
        // String.valueOf turns the null given before any toast into "null", so the check can run
        // before the toast appears.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Server error"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        // On failure the switch is turned back off and the stored setting is never set.
        assertFalse(push.isChecked());
        assertFalse(repo.getShowNotifications().get());
    }

    @Test
    public void debugLogsOnCaptureLogcatIntoLogsAndOffStopsAndDeletesThem() throws Exception {
        SwitchCompat debug = activity.findViewById(R.id.settingsDebugSwitch);
        debug.performClick();
        waitFor(() -> DebugLogger.Companion.getLogcatProcess() != null);
        Process logcat = DebugLogger.Companion.getLogcatProcess();
        File logs = DebugLogger.Companion.getLogsDir();
        assertEquals("logs", logs.getName());
        // The logs directory sits under the app's external files directory.
        assertTrue(logs.getAbsolutePath().startsWith(activity.getApplicationContext().getExternalFilesDir(null).getAbsolutePath()));
        // Exactly one log file is expected once logcat has started writing.
        waitFor(() -> logs.listFiles() != null && logs.listFiles().length == 1);
        assertTrue(logcat.isAlive());
        // the setting turns on once the start is reported on the main thread
        waitFor(() -> ((DradanixMessengerApplication) RuntimeEnvironment.getApplication()).getShowDebugLogs());

        debug.performClick();
        // The second click must stop the logcat process; waitFor returns true only if it ends
        // within 5 seconds.
        assertTrue(logcat.waitFor(5, java.util.concurrent.TimeUnit.SECONDS));
        // Turning logs off also deletes the whole logs directory, not just the file.
        assertFalse(logs.exists());
        assertFalse(((DradanixMessengerApplication) RuntimeEnvironment.getApplication()).getShowDebugLogs());
    }

    @Test
    public void theTwoLegalLinksOpenTheLinkDialogWithTheirPages() throws Exception {
        activity.findViewById(R.id.settingsDisclosuresBtn).performClick();
        // Each button is clicked and its dialog read in turn, so the second check sees the newer
        // dialog.
        assertEquals("https://company.example/alpha-disclosures", shownPage());
        activity.findViewById(R.id.settingsPrivacyBtn).performClick();
        assertEquals("https://foundation.example/privacy-policy", shownPage());
    }

    /** The page in the latest link dialog shown */
    private String shownPage() {
        // Runs pending main-thread work so the dialog from the click is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        // Robolectric's WebView shadow records the URL passed to it, so the page can be checked
        // without loading it.
        return shadowOf(findWebView(dialog.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * Searches the view tree depth first in child order and returns the first WebView, or null
     * when the tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
