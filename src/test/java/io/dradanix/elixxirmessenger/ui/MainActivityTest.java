package io.dradanix.elixxirmessenger.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import app.swipe.SwipeActionCallback;
import app.client.ClientManager;
import app.client.ConversationRepository;
import app.data.dao.ContactDaoImpl;
import app.data.dao.ContactInsertCall;
import app.data.entity.Contact;
import app.data.types.MessageStatus;
import app.di.factories.AppComponent;
import io.dradanix.elixxirmessenger.application.DradanixMessengerApplication;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import io.dradanix.elixxirmessenger.R;
import io.dradanix.elixxirmessenger.ui.intro.IntroActivity;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.time.Duration;
import java.util.List;
import bindings.server.NetworkServer;
import org.junit.After;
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

/** The main screen with its tabs, injected by the app's object graph. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private BottomNavigationView nav;
    private NetworkServer server;
    private ActivityController<MainActivity> controller;
    private ClientManager repo;

    @Before
    public void startWithAStoredConversation() throws Exception {
        AppComponent graph = ((DradanixMessengerApplication) RuntimeEnvironment.getApplication()).component;
        ConversationRepository daoRepo = graph.conversationRepositoryProvider.get();
        repo = graph.clientManagerProvider.get();
        repo.getUsername().set("alice");
        // The network stand-in, with bob, then bobby (by username), then alice registered on one client
        List<String> codes = NetworkServer.defaultCodes();
        codes.removeIf(code -> code.startsWith("#"));
        server = new NetworkServer(0, codes);
        repo.setNetworkConfig("127.0.0.1:" + server.getPort());
        repo.initXxNetwork().blockingGet();
        repo.generateKeys("password1").blockingGet();
        String bobId = repo.registerWithPermissioning(codes.get(0)).blockingGet();
        repo.registerWithPermissioning(codes.get(2)).blockingGet();
        repo.registerWithUdb("bobby").blockingGet();
        repo.registerWithPermissioning(codes.get(1)).blockingGet();
        repo.isLoggedIn().set(true);
        Contact bob = new Contact(null, "bob", "bob", bobId, "active", 3);
        bob.id = (Long) Single.fromCallable(new ContactInsertCall((ContactDaoImpl) daoRepo.getContactDao(), bob))
                .subscribeOn(Schedulers.io()).blockingGet();
        daoRepo.createConversation(bob, 1600000000000L, "hello alice", -1, bob.id, MessageStatus.RECEIVED, null)
                .subscribeOn(Schedulers.io()).blockingGet();

        controller = Robolectric.buildActivity(MainActivity.class);
        activity = controller.get();
        controller.setup();
        nav = activity.findViewById(R.id.mainBottomNav);
    }

    @Test
    public void showsTheTabsAndTheStoredConversation() throws Exception {
        assertEquals(4, nav.getMenu().size());
        assertEquals(R.id.conversationFragment, (int) activity.getCurrentDestinationId());
        View row = firstRow(R.id.conversationsRecyclerView);
        assertEquals("bob", ((TextView) row.findViewById(R.id.convoUsernameTV)).getText().toString());
        assertEquals("hello alice", ((TextView) row.findViewById(R.id.convoMsgPreviewTV)).getText().toString());

        nav.setSelectedItemId(R.id.contactsFragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.contactsFragment, (int) activity.getCurrentDestinationId());
        assertEquals("alice", ((TextView) activity.findViewById(R.id.contactsUserUsername)).getText().toString());
        View contact = firstRow(R.id.contactsSecuredRecyclerView);
        assertEquals("bob", ((TextView) contact.findViewById(R.id.contacts_name)).getText().toString());

        nav.setSelectedItemId(R.id.settingsFragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.settingsFragment, (int) activity.getCurrentDestinationId());
    }

    @Test
    public void tappingTheConversationOpensItsChatWithoutTheTabs() throws Exception {
        firstRow(R.id.conversationsRecyclerView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.chatFragment, (int) activity.getCurrentDestinationId());
        assertEquals(View.GONE, nav.getVisibility());
        assertEquals("bob", ((TextView) activity.findViewById(R.id.chatConversationName)).getText().toString());
        View message = firstRow(R.id.chatRecyclerView);
        assertEquals("hello alice", ((TextView) message.findViewById(R.id.itemMsgReceived)).getText().toString());
    }

    @After
    public void stopTheNetwork() throws Exception {
        server.close();
    }

    @Test
    public void aMessageSentInTheChatIsStoredAndShown() throws Exception {
        firstRow(R.id.conversationsRecyclerView).performClick();
        firstRow(R.id.chatRecyclerView);
        ((EditText) activity.findViewById(R.id.chatMsgEditor)).setText("hi bob");
        activity.findViewById(R.id.chatSendBtn).performClick();
        RecyclerView list = activity.findViewById(R.id.chatRecyclerView);
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("hi bob", ((TextView) list.getChildAt(1).findViewById(R.id.itemMsgSent)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.chatMsgEditor)).getText().toString());
    }

    @Test
    public void addingAContactFindsItByUsernameAndListsItAsPending() throws Exception {
        nav.setSelectedItemId(R.id.contactsFragment);
        // the add button takes no click in the first second after boot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.contactsAddBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.addContactFragment, (int) activity.getCurrentDestinationId());
        ((EditText) activity.findViewById(R.id.addContactInput)).setText("bobby");
        activity.findViewById(R.id.contactsAddBtn).performClick();
        for (int i = 0; i < 300 && activity.getCurrentDestinationId() != R.id.contactsFragment; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View pending = firstRow(R.id.contactsPendingRecyclerView);
        assertEquals("bobby", ((TextView) pending.findViewById(R.id.contacts_name)).getText().toString());
        assertEquals("User successfully added!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leftAloneForThirtySecondsItLogsOutAndOnReturnGoesToTheIntro() throws Exception {
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.pause();
        for (int i = 0; i < 40 && repo.isLoggedIn().get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertFalse(repo.isLoggedIn().get());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSwipedContactOffersDeleteWhichRemovesItAfterConfirming() throws Exception {
        nav.setSelectedItemId(R.id.contactsFragment);
        firstRow(R.id.contactsSecuredRecyclerView);
        RecyclerView list = activity.findViewById(R.id.contactsSecuredRecyclerView);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        SwipeActionCallback swipe = (SwipeActionCallback) shadowOf(list).getOnTouchListener();
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        swipe.onChildDraw(canvas, list, row, -300f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        swipe.onSwiped(row, ItemTouchHelper.LEFT);
        assertEquals("Delete", swipe.getButtons().get(0).getText());
        swipe.getButtons().get(0).getClickListener().onClick(0);
        activity.findViewById(R.id.popUpBtn).performClick();
        for (int i = 0; i < 100 && list.getChildCount() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void theContactsTabTellsOnceWhoRemovedYou() throws Exception {
        repo.getLastDeletedYou().setValue("carol");
        nav.setSelectedItemId(R.id.contactsFragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("carol removed you from their contacts",
                ((TextView) activity.findViewById(R.id.popUpTitle)).getText().toString());
        assertEquals("", repo.getLastDeletedYou().getValue());
    }

    /** The first row of the list, once the list has loaded it */
    private View firstRow(int listId) throws Exception {
        for (int i = 0; i < 100; i++) {
            RecyclerView list = activity.findViewById(listId);
            if (list != null && list.getChildCount() > 0) {
                return list.getChildAt(0);
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError("the list stays empty");
    }
}
