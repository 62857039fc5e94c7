/*
 * Drives IntroActivity against a local NetworkServer through code redemption, the username step,
 * login with right and wrong passwords, a login whose stored session can't be read, and a login
 * that resumes an unfinished registration; it also tests RetryUtils' backoff on its own. setUp
 * points the app graph's ClientManager at a new server whose default codes have their '#' entries
 * removed. registerUpToUsername redeems the first of those codes through a link, and
 * registeredUserAtLogin builds on it by finishing the username step and opening a fresh intro at
 * the login screen. Screen work finishes on other threads, so the local waitFor sleeps and idles
 * the main looper until the expected screen or started activity appears.
 */
package io.dradanix.elixxirmessenger.ui.intro;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import app.client.ClientManager;
import app.support.RetryUtils;
import bindings.server.NetworkServer;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import io.dradanix.elixxirmessenger.R;
import io.dradanix.elixxirmessenger.application.DradanixMessengerApplication;
import io.dradanix.elixxirmessenger.ui.MainActivity;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The username step, login and the support popup of the intro, against the network stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IntroAccountTest {
    private ClientManager manager;
    private NetworkServer server;
    private List<String> codes;

    /**
     * Only the network address is set here; nothing is registered before a test starts.
     */
    @Before
    public void setUp() throws Exception {
        manager = ((DradanixMessengerApplication) RuntimeEnvironment.getApplication()).component.clientManagerProvider.get();
        codes = NetworkServer.defaultCodes();
        codes.removeIf(code -> code.startsWith("#"));
        server = new NetworkServer(0, codes);
        manager.setNetworkConfig("127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Waits up to about 15 s of real time without moving the looper clock, and asserts nothing, so
     * callers check the outcome themselves.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The nav host's primary navigation fragment is the fragment of the current destination.
     */
    private static Fragment current(IntroActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.introNavHost);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * setText fires the field's text watchers, so validation errors and button states can be
     * asserted right afterwards.
     */
    private static void type(Fragment fragment, int field, String text) {
        ((EditText) fragment.requireView().findViewById(field)).setText(text);
    }

    /** Registers with a code and password through the screens and returns at the username step. */
    private IntroActivity registerUpToUsername() throws Exception {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // The redeem link fills in the first valid code, so only the passwords are typed.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/?redeem=" + codes.get(0))));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = current(activity);
        type(fragment, R.id.regPermissioningPwdField, "password1");
        type(fragment, R.id.regPermissioningConfirmPwdField, "password1");
        fragment.requireView().findViewById(R.id.regPermissioningNextBtn).performClick();
        NavController nav = Navigation.findNavController(activity, R.id.introNavHost);
        // Registering talks to the server off the main thread, so the test waits for the username
        // destination.
        waitFor(() -> nav.getCurrentDestination().getId() == R.id.fragmentRegistrationUdb);
        assertEquals(R.id.fragmentRegistrationUdb, nav.getCurrentDestination().getId());
        return activity;
    }

    @Test
    public void usernameStepRegistersWithUserDiscoveryAndOpensTheMainScreen() throws Exception {
        IntroActivity activity = registerUpToUsername();
        Fragment fragment = current(activity);
        android.view.View finish = fragment.requireView().findViewById(R.id.registerUdbFinishBtn);

        // Three characters fall below the six-character minimum, so the error shows and finishing
        // stays disabled.
        type(fragment, R.id.registerUdbUsernameField, "abc");
        assertEquals("username must have at least 6 characters long",
                ((TextInputLayout) fragment.requireView().findViewById(R.id.registerUdbUsernameLayout)).getError());
        assertFalse(finish.isEnabled());

        type(fragment, R.id.registerUdbUsernameField, "john_doe");
        assertTrue(finish.isEnabled());
        finish.performClick();
        // MainActivity starts asynchronously, once user-discovery registration succeeds.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("john_doe", manager.getUsername().get());
        assertTrue(manager.isLoggedIn().get());
    }

    /** A user who finished the username step, back at a fresh intro: the login screen. */
    private IntroActivity registeredUserAtLogin() throws Exception {
        IntroActivity registration = registerUpToUsername();
        Fragment udb = current(registration);
        type(udb, R.id.registerUdbUsernameField, "jane_doe");
        udb.requireView().findViewById(R.id.registerUdbFinishBtn).performClick();
        waitFor(() -> shadowOf(registration).peekNextStartedActivity() != null);
        // Consumes the pending MainActivity intent so that later checks start from an empty queue.
        shadowOf(registration).getNextStartedActivity();
        // The client reports registration state 3000 after the username step; the resume test
        // expects 2000 before it.
        assertEquals(3000L, manager.getClient().getRegState());
        // A new intro on the same client opens at login, showing the stored username.
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.fragmentLogin, activity.getCurrentDestinationId().intValue());
        Fragment login = current(activity);
        assertEquals("jane_doe", ((android.widget.TextView) login.requireView().findViewById(R.id.loginUsername)).getText().toString());
        return activity;
    }

    private static void logIn(IntroActivity activity, String password) {
        Fragment login = current(activity);
        type(login, R.id.loginPasswordInput, password);
        // The login layout's submit button carries the id registerUdbFinishBtn.
        login.requireView().findViewById(R.id.registerUdbFinishBtn).performClick();
    }

    @Test
    public void registeredUserLogsInWithThePasswordAndAWrongOneIsRefused() throws Exception {
        IntroActivity activity = registeredUserAtLogin();
        logIn(activity, "password2");
        waitFor(() -> "Wrong password.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("Wrong password.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After the refused password nothing has been started, so the same screen takes the retry.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        logIn(activity, "password1");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoginWhoseStoredSessionCannotBeReadOffersToWriteToSupport() throws Exception {
        IntroActivity activity = registeredUserAtLogin();
        // Replaces the stored session data with a value the client cannot read, so the login fails
        // at loading the session rather than at the password.
        manager.getSessionStore().getSessionDataA().set("AAEC");
        logIn(activity, "password1");
        // The failure is shown in the activity's bottom sheet, which expands to display the popup.
        waitFor(() -> activity.dashboard.getState() == BottomSheetBehavior.STATE_EXPANDED);
        android.widget.Button contact = activity.findViewById(R.id.popUpBtn);
        assertEquals("Contact us", contact.getText().toString());
        contact.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent email = shadowOf(activity).getNextStartedActivity();
        // The support button opens an email app through a SENDTO intent with a mailto address.
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@company.example", email.getDataString());
    }

    @Test
    public void loginResumesAnUnfinishedRegistrationAtTheUsernameStep() throws Exception {
        registerUpToUsername();
        // The username step was reached but not finished, so the fresh intro's login must return
        // there.
        assertEquals(2000L, manager.getClient().getRegState());
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        logIn(activity, "password1");
        NavController nav = Navigation.findNavController(activity, R.id.introNavHost);
        waitFor(() -> nav.getCurrentDestination().getId() == R.id.fragmentRegistrationUdb);
        assertEquals(R.id.fragmentRegistrationUdb, nav.getCurrentDestination().getId());
    }

    /**
     * Checks that retryWithBackoff with a count of 1 allows one retry and then emits the original
     * error.
     */
    @Test
    public void aBackoffRetriesAsOftenAsAskedAndThenPassesTheLastErrorOn() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        IOException failure = new IOException("network unreachable");
        // doOnSubscribe counts each subscription; retryWhen subscribes again on every retry, so 2
        // means the first attempt plus one retry.
        TestObserver<Object> result = Single.error(failure)
                .doOnSubscribe(subscription -> tries.incrementAndGet())
                .retryWhen(errors -> RetryUtils.INSTANCE.retryWithBackoff(errors, 1))
                .test();
        // The 20 s bound covers the backoff delay before the retry.
        result.awaitDone(20, TimeUnit.SECONDS);
        result.assertError(failure);
        assertEquals(2, tries.get());
    }
}
