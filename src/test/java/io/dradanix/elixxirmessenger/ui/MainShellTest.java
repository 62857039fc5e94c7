/*
 * Drives MainActivity under Robolectric against a local NetworkServer to check the bottom bar, the
 * unread badge, push-token registration, the network page dialog, relogin after a server error,
 * and the logout and key-clear timers. Setup registers two users on the app graph's ClientManager,
 * marks alice_1 logged in and stores one conversation with a received message. Each test calls
 * start() or startAContactSearch() before touching the UI, because controller, activity and nav
 * are set only there. Background work runs on real threads while UI work waits on a main looper
 * whose clock moves only when the test moves it. For that reason the waits alternate real sleeps
 * with clock steps, while idle() runs only tasks that are already due.
 */
package io.dradanix.elixxirmessenger.ui;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.client.ClientManager;
import app.client.ConversationRepository;
import app.data.dao.ContactDaoImpl;
import app.data.dao.ContactInsertCall;
import app.data.entity.Contact;
import app.data.types.AuthState;
import app.data.types.MessageStatus;
import app.di.factories.AppComponent;
import bindings.server.NetworkServer;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import io.dradanix.elixxirmessenger.R;
import io.dradanix.elixxirmessenger.application.DradanixMessengerApplication;
import io.dradanix.elixxirmessenger.application.notifications.MessagingService;
import io.dradanix.elixxirmessenger.ui.intro.IntroActivity;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static io.dradanix.elixxirmessenger.ui.TestNetwork.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The main shell around the tabs: navigation, relogin, unread badge, push token and the network page. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    /**
     * Built by TestNetwork and closed after every test, so no test sees another test's pushed
     * tokens or registrations.
     */
    private NetworkServer server;
    /**
     * The graph's client: tests set its login flag and password before start() and read its token,
     * password and login flag afterwards.
     */
    private ClientManager repo;
    /**
     * Null until start(); tests pause and resume the activity through it to drive the logout
     * timer.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private BottomNavigationView nav;

    /**
     * Leaves the client registered, keyed with password1, logged in as alice_1, and holding one
     * unread conversation with bob.
     */
    @Before
    public void aRegisteredUserWithAnUnreadConversation() throws Exception {
        AppComponent graph = ((DradanixMessengerApplication) RuntimeEnvironment.getApplication()).component;
        repo = graph.clientManagerProvider.get();
        // Points the client at the new server, initialises the network and generates keys with
        // password1.
        TestNetwork network = new TestNetwork(repo);
        server = network.server;
        // The server's default codes without the entries starting with '#'; the users redeem the
        // first two.
        List<String> codes = network.codes;
        // bobby_1, then alice_1 registered on one client
        repo.registerWithPermissioning(codes.get(1)).blockingGet();
        repo.registerWithUdb("bobby_1").blockingGet();
        repo.registerWithPermissioning(codes.get(0)).blockingGet();
        repo.registerWithUdb("alice_1").blockingGet();
        // Username and login flag are set by hand, so MainActivity starts with a logged-in user.
        repo.getUsername().set("alice_1");
        repo.isLoggedIn().set(true);
        ConversationRepository daoRepo = graph.conversationRepositoryProvider.get();
        // The null id lets the insert assign one, which is read back as a Long and stored on the
        // entity before the conversation refers to it.
        Contact bob = new Contact(null, "bob", "bob", "Ym9i\n", "active", 3);
        bob.id = (Long) Single.fromCallable(new ContactInsertCall((ContactDaoImpl) daoRepo.getContactDao(), bob))
                .subscribeOn(Schedulers.io()).blockingGet();
        // A single RECEIVED message makes this the one unread conversation: the badge test expects
        // 1, and other tests open it as the first list row.
        daoRepo.createConversation(bob, 1600000000000L, "hello", -1, bob.id, MessageStatus.RECEIVED, null)
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    @After
    public void stopTheNetwork() throws Exception {
        server.close();
    }

    @Test
    public void theBarMovesBetweenPagesHidesOnSearchAndChatAndATouchHidesTheKeyboardOutsideTheChat() throws Exception {
        start();
        navigate(R.id.dashboardFragment);
        // Unboxing the Integer id keeps the call on the primitive overload; one boxed and one
        // primitive argument would make the call ambiguous.
        assertEquals(R.id.dashboardFragment, (int) activity.getCurrentDestinationId());
        for (int item : new int[]{R.id.conversationFragment, R.id.contactsFragment, R.id.dashboardFragment, R.id.settingsFragment}) {
            assertTrue(shows(nav.findViewById(item)));
        }
        navigate(R.id.conversationFragment);
        // the search field takes no click in the first second after boot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.chatsSearch).performClick();
        idle();
        assertEquals(R.id.searchFragment, (int) activity.getCurrentDestinationId());
        assertEquals(View.GONE, nav.getVisibility());
        View search = activity.findViewById(R.id.searchInput);
        // On the search screen a touch clears the field's focus and the root layout takes it.
        touchWithFocusOn(search);
        assertFalse(search.hasFocus());
        assertTrue(activity.findViewById(R.id.mainLayout).hasFocus());

        // back before the search screen shows its cancel button (400 ms after it opens)
        activity.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, nav.getVisibility());
        // The list fills asynchronously from the database, so the test waits for a row before
        // clicking.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.conversationsRecyclerView)).getChildCount() > 0);
        ((RecyclerView) activity.findViewById(R.id.conversationsRecyclerView)).getChildAt(0).performClick();
        idle();
        assertEquals(View.GONE, nav.getVisibility());
        View editor = activity.findViewById(R.id.chatMsgEditor);
        // Inside the chat the same touch leaves the editor focused, unlike on the search screen.
        touchWithFocusOn(editor);
        assertTrue(editor.hasFocus());
    }

    @Test
    public void theBadgeCountsUnreadConversationsAndGoesAtZero() throws Exception {
        start();
        // No badge exists until the unread count arrives from the background query.
        waitFor(() -> nav.getBadge(R.id.conversationFragment) != null);
        BadgeDrawable badge = nav.getBadge(R.id.conversationFragment);
        assertEquals(1, badge.getNumber());
        assertTrue(badge.isVisible());
        // opening the chat marks it read
        ((RecyclerView) activity.findViewById(R.id.conversationsRecyclerView)).getChildAt(0).performClick();
        // The badge hides when the count falls to 0; it is not removed, so the same object is
        // checked.
        waitFor(() -> !badge.isVisible());
        assertEquals(0, badge.getNumber());
    }

    @Test
    public void atStartThePushTokenIsStoredAndRegisteredAndTheServiceTakesANewOne() throws Exception {
        start();
        // The token reaches the server asynchronously after start.
        waitFor(() -> !server.pushTokens().isEmpty());
        assertEquals(Collections.singletonList(repo.getNotificationsToken().get()), server.pushTokens());

        Robolectric.setupService(MessagingService.class).onNewToken("token-2");
        // The list must hold only the new token, so the new token replaces the old one rather than
        // being added beside it.
        waitFor(() -> server.pushTokens().equals(Collections.singletonList("token-2")));
        assertEquals("token-2", repo.getNotificationsToken().get());
    }

    @Test
    public void theNetworkPageButtonOpensTheLinkDialogWhichOpensThePageInTheBrowser() throws Exception {
        start();
        navigate(R.id.dashboardFragment);
        activity.findViewById(R.id.networkMapBtn).performClick();
        idle();
        // The button shows an AlertDialog, which must be the most recently created dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming starts a browser intent whose data is the network status page address.
        assertEquals("https://status.network.example/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aLoggedOutUserWithAPasswordLogsInAgainAndTryAgainRetriesAfterAServerError() throws Exception {
        repo.isLoggedIn().set(false);
        // a password the client refuses makes the relogin fail as a server error
        repo.setPassword("password2");
        // With a stored password but no login, start() attempts a relogin.
        start();
        TextView tryAgain = activity.findViewById(R.id.popUpBtn);
        // The popup button's text becomes "Try Again" once the failed relogin is reported.
        waitFor(() -> "Try Again".contentEquals(tryAgain.getText()));
        assertEquals("Something went wrong", ((TextView) activity.findViewById(R.id.popUpTitle)).getText().toString());
        assertFalse(repo.isLoggedIn().get());

        repo.setPassword("password1");
        tryAgain.performClick();
        // Both conditions are required: the state turns NORMAL and the progress dialog has been
        // dismissed again.
        waitFor(() -> activity.getSharedViewModel().getLoginState().getValue() == AuthState.NORMAL
                && !activity.getProgressDialog().isShowing());
        // The dialog is hidden by now, but it counts as shown because the retry displayed it.
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.getProgressDialog()));
        assertEquals("Reconnecting to the nodes...", activity.getSharedViewModel().getStatusMessage().getValue());
        assertTrue(repo.isLoggedIn().get());
    }

    @Test
    public void aPauseDuringAContactSearchStartsTheLogoutTimerOnlyOnceTheSearchHasEnded() throws Exception {
        startAContactSearch();
        controller.pause();
        // 40 s of clock passes while the search runs, longer than the 30 s timer, yet the user
        // stays logged in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(repo.isLoggedIn().get());

        // The view model's getLoggedIn, true just after the search starts, turning false is taken
        // as the end of the search.
        waitFor(() -> !activity.getSharedViewModel().getLoggedIn());
        for (int i = 0; i < 200 && repo.isLoggedIn().get(); i++) { // the search end is seen on a real 1 s tick, then 30 s of the clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Real sleeps let the background search thread progress; 200 steps bound the wait at
            // 200 s of clock, roughly 4 s of real time.
            Thread.sleep(20);
        }
        assertFalse(repo.isLoggedIn().get());
    }

    /**
     * setup() runs create, start and resume, so the activity has already read the client's login
     * state.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        nav = activity.findViewById(R.id.mainBottomNav);
    }

    /** A bar item shows its icon or its label */
    private static boolean shows(View item) {
        return ((ImageView) item.findViewById(R.id.icon)).getDrawable() != null
                || item.findViewById(R.id.smallLabel).getVisibility() == View.VISIBLE
                || item.findViewById(R.id.largeLabel).getVisibility() == View.VISIBLE;
    }

    /**
     * Idling afterwards lets the navigation to the selected page complete before the caller reads
     * the destination.
     */
    private void navigate(int page) {
        nav.setSelectedItemId(page);
        idle();
    }

    /** A touch while the view has the focus (Robolectric's activity keeps its own current focus) */
    private void touchWithFocusOn(View view) {
        view.requestFocus();
        shadowOf(activity).setCurrentFocus(view);
        // The down event at (1, 1) goes through the activity's dispatchTouchEvent, where
        // window-level touch handling sees it before any view.
        activity.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 1f, 1f, 0));
    }

    /** Starts the app and, on the contacts page, the search for the user bobby_1 */
    private void startAContactSearch() throws Exception {
        start();
        navigate(R.id.contactsFragment);
        // the add button takes no click in the first second after boot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first click opens the username input; the second, once text is present, starts the
        // search.
        activity.findViewById(R.id.contactsAddBtn).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.addContactInput)).setText("bobby_1");
        activity.findViewById(R.id.contactsAddBtn).performClick();
        assertTrue(activity.getSharedViewModel().getLoggedIn());
    }

    /**
     * Runs tasks already due without moving the clock; timers need idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leftAloneTheKeyIsClearedTwoMinutesAfterTheLogoutAndOnReturnTheUserGoesToTheIntro() throws Exception {
        repo.setPassword("password1");
        start();
        controller.pause();
        // Up to 40 s of clock after the pause, stopping at the logout.
        for (int i = 0; i < 40 && repo.isLoggedIn().get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertFalse(repo.isLoggedIn().get());
        // the key-clear countdown starts on the main looper once the logout is done
        waitFor(() -> activity.getSharedViewModel().getKeyClearSecondsLeft() > 0);
        // Logout alone keeps the password; only the countdown clears it.
        assertEquals("password1", repo.getPassword());

        // The countdown takes 120 s; 130 one-second steps leave a margin.
        for (int i = 0; i < 130 && repo.getPassword() != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertNull(repo.getPassword());
        assertEquals(0, activity.getSharedViewModel().getKeyClearSecondsLeft());
        // Resuming with no key left sends the user to IntroActivity.
        controller.resume();
        idle();
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPauseAndAResumeDuringAContactSearchLeaveNoLogoutTimerForWhenTheSearchEnds() throws Exception {
        startAContactSearch();
        controller.pause();
        // The resume must cancel the timer started by the pause, not just postpone it.
        controller.resume();

        waitFor(() -> !activity.getSharedViewModel().getLoggedIn());
        // 150 s of clock is well past the 30 s timer, so a timer left behind would have logged the
        // user out.
        for (int i = 0; i < 150; i++) { // an end of the search would be seen on a real 1 s tick, then 30 s of the clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertTrue(repo.isLoggedIn().get());
    }
}
