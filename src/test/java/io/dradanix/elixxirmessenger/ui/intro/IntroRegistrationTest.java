/*
 * Checks the intro's onboarding pages, the field checks on the code and password registration
 * screen, redeem links that arrive at launch or through onNewIntent, the code-info popup with the
 * companion package present or absent, and one full registration against a local NetworkServer.
 * setUp builds IntroActivity with no link, so it opens at onboarding. Tests that need a link
 * either deliver it to that activity or replace the activity with one started from the link.
 * registration() idles the main looper, asserts the registration destination and returns its
 * fragment, which type and error use to fill fields and read TextInputLayout errors.
 */
package io.dradanix.elixxirmessenger.ui.intro;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import app.client.ClientManager;
import io.dradanix.elixxirmessenger.application.DradanixMessengerApplication;
import com.google.android.material.textfield.TextInputLayout;
import io.dradanix.elixxirmessenger.R;
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterPermissioningFragment;
import bindings.server.NetworkServer;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The intro as the app's object graph builds it: onboarding, registration and its redeem link.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroRegistrationTest {
    private IntroActivity activity;
    private ClientManager manager;

    @Before
    public void setUp() {
        // The app graph's client; only the full registration test points it at a server.
        manager = ((DradanixMessengerApplication) RuntimeEnvironment.getApplication()).component.clientManagerProvider.get();
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class);
        activity = controller.get();
        controller.setup();
    }

    /**
     * Idling first lets a pending navigation, such as one triggered by a link, reach the
     * registration screen before it is checked.
     */
    private RegisterPermissioningFragment registration() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NavController nav = Navigation.findNavController(activity, R.id.introNavHost);
        assertEquals(R.id.fragmentRegistrationPermissioning, nav.getCurrentDestination().getId());
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.introNavHost);
        return (RegisterPermissioningFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void type(RegisterPermissioningFragment fragment, int field, String text) {
        ((EditText) fragment.requireView().findViewById(field)).setText(text);
    }

    /**
     * Returns the layout's error text, or null when the field passes its check.
     */
    private CharSequence error(RegisterPermissioningFragment fragment, int layout) {
        return ((TextInputLayout) fragment.requireView().findViewById(layout)).getError();
    }

    @Test
    public void onboardingPagesLeadToRegistrationWhoseNextWaitsForValidInput() {
        assertEquals(R.id.fragmentOnboarding, activity.getCurrentDestinationId().intValue());
        View join = activity.findViewById(R.id.onboardingJoinBtn);
        // Join stays disabled on each of the first three pages; three Next clicks reach the last
        // page, which enables it.
        for (int page = 1; page <= 3; page++) {
            assertFalse(join.isEnabled());
            activity.findViewById(R.id.onboardingNextBtn).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue(join.isEnabled());
        // Back returns one page, so Join is disabled again until Next reaches the last page once
        // more.
        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(join.isEnabled());
        activity.findViewById(R.id.onboardingNextBtn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        join.performClick();
        RegisterPermissioningFragment fragment = registration();
        View next = fragment.requireView().findViewById(R.id.regPermissioningNextBtn);

        // The field is filled before it is cleared, so the empty-code error follows an edit that
        // empties it.
        type(fragment, R.id.regPermissioningCodeField, "CODE");
        type(fragment, R.id.regPermissioningCodeField, "");
        assertEquals("cannot be empty", error(fragment, R.id.regPermissioningCodeLayout));
        type(fragment, R.id.regPermissioningCodeField, "CODE-1");
        assertNull(error(fragment, R.id.regPermissioningCodeLayout));

        // Seven characters fail and eight pass, so the minimum is 8.
        type(fragment, R.id.regPermissioningPwdField, "abcdefg");
        assertEquals("minimum 8 characters", error(fragment, R.id.regPermissioningPwdLayout));
        type(fragment, R.id.regPermissioningPwdField, "abcdefgh");
        assertNull(error(fragment, R.id.regPermissioningPwdLayout));

        // The confirmation differs only in its last character; Next stays disabled until every
        // field passes.
        type(fragment, R.id.regPermissioningConfirmPwdField, "abcdefgX");
        assertEquals("password doesn't match", error(fragment, R.id.regPermissioningConfirmPwdLayout));
        assertFalse(next.isEnabled());
        type(fragment, R.id.regPermissioningConfirmPwdField, "abcdefgh");
        assertNull(error(fragment, R.id.regPermissioningConfirmPwdLayout));
        assertTrue(next.isEnabled());
    }

    @Test
    public void aRedeemLinkThatStartsTheIntroOpensRegistrationWithTheCode() {
        // Replaces the setUp activity with one started from the link, so the code arrives through
        // the launch intent rather than onNewIntent.
        activity = Robolectric.buildActivity(IntroActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/?redeem=ABC-123"))).setup().get();
        RegisterPermissioningFragment fragment = registration();
        assertEquals("ABC-123", ((EditText) fragment.requireView().findViewById(R.id.regPermissioningCodeField)).getText().toString());
        // The back button is hidden when registration opens from a link, so there is no onboarding
        // screen to return to.
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.regPermissioningBackBtn).getVisibility());
    }

    @Test
    public void codeInfoOffersTheCompanionAppsStorePage() {
        // With no companion package installed, the popup offers a download.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/?redeem=ABC-123")));
        RegisterPermissioningFragment fragment = registration();
        fragment.requireView().findViewById(R.id.regPermissioningRegCodeInfo).performClick();
        android.widget.Button button = activity.findViewById(R.id.popUpBtn);
        assertEquals("Download xx collective", button.getText().toString());
        button.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The button opens the store page for the companion package.
        assertEquals("market://details?id=io.dradanix.prelixxir", store.getDataString());
    }

    @Test
    public void registrationWithCodeAndPasswordReachesTheUsernameStep() throws Exception {
        List<String> codes = NetworkServer.defaultCodes();
        codes.removeIf(code -> code.startsWith("#"));
        NetworkServer server = new NetworkServer(0, codes);
        // The finally block closes the server even when an assertion fails.
        try {
            manager.setNetworkConfig("127.0.0.1:" + server.getPort());
            activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/?redeem=" + codes.get(0))));
            RegisterPermissioningFragment fragment = registration();
            type(fragment, R.id.regPermissioningPwdField, "password1");
            type(fragment, R.id.regPermissioningConfirmPwdField, "password1");
            fragment.requireView().findViewById(R.id.regPermissioningNextBtn).performClick();
            NavController nav = Navigation.findNavController(activity, R.id.introNavHost);
            // Up to 100 rounds of a 100 ms sleep and an idle, about 10 s, for the server round
            // trip.
            for (int i = 0; i < 100 && nav.getCurrentDestination().getId() != R.id.fragmentRegistrationUdb; i++) {
                Thread.sleep(100);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertEquals(R.id.fragmentRegistrationUdb, nav.getCurrentDestination().getId());
            // A non-empty id shows that the client finished registering with the code.
            assertFalse(manager.getDradanixId().get().isEmpty());
        } finally {
            server.close();
        }
    }

    @Test
    public void codeInfoOffersToOpenTheCompanionAppAndAsksToOpenItByHandOnceItIsGone() {
        PackageInfo companion = new PackageInfo();
        companion.packageName = "io.dradanix.prelixxir";
        // Registering the package with the shadow package manager makes the app see the companion
        // app as installed.
        shadowOf(activity.getPackageManager()).installPackage(companion);
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/?redeem=ABC-123")));
        RegisterPermissioningFragment fragment = registration();
        fragment.requireView().findViewById(R.id.regPermissioningRegCodeInfo).performClick();
        android.widget.Button button = activity.findViewById(R.id.popUpBtn);
        assertEquals("Open xx collective", button.getText().toString());
        // the companion app is uninstalled while the popup shows
        shadowOf(activity.getPackageManager()).removePackage("io.dradanix.prelixxir");
        button.performClick();
        assertEquals("Error while trying to open XX Collective please try to open it manually", ShadowToast.getTextOfLatestToast());
        // Opening fails with a toast and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
