/*
 * Checks end to end that messages a second Client sends through a local NetworkServer drive the
 * listeners ClientManager registers, as seen in ConversationRepository. setUp runs the manager's
 * full startup chain, each step blocking, then registers the partner with the second code and
 * stores it as a pending contact. The one test walks that contact through a friend request, a text
 * and a delete, polling with waitFor between steps rather than asserting at once.
 */
package app.contact.listeners;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;
import app.bindings.impl.BindingsMessage;
import app.client.ClientManager;
import app.client.MemoryStorage;
import app.client.ConversationRepository;
import app.data.dao.ContactDaoImpl;
import app.data.dao.ContactInsertCall;
import app.data.entity.Contact;
import app.data.entity.Conversation;
import app.di.DatabaseModule;
import app.message.proto.MessageProto;
import app.rx.AppRxSchedulers;
import bindings.Bindings;
import bindings.Client;
import bindings.server.NetworkServer;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a second user on the network stand-in sends reaches the listeners that ClientManager registers. */
@RunWith(RobolectricTestRunner.class)
public class MessageListenersTest {
    private NetworkServer server;
    private ClientManager manager;
    private ConversationRepository repo;
    private Client partner;
    private String partnerId;

    @Before
    public void setUp() throws Exception {
        List<String> codes = NetworkServer.defaultCodes();
        codes.removeIf(code -> code.startsWith("#"));
        server = new NetworkServer(0, codes);
        Application app = RuntimeEnvironment.getApplication();
        repo = new ConversationRepository(new DatabaseModule().provideDatabase(app));
        manager = new ClientManager(app, new AppRxSchedulers(Schedulers.single(), Schedulers.io(), Schedulers.io()), repo);
        manager.setNetworkConfig("127.0.0.1:" + server.getPort());
        manager.initXxNetwork().blockingGet();
        manager.generateKeys("password1").blockingGet();
        manager.registerWithPermissioning(codes.get(0)).blockingGet();
        manager.registerListeners().blockingGet();
        manager.initListeners().blockingGet();
        // Listeners are registered and initialised before the receiver starts.
        manager.startMessageReceiver().blockingGet();

        partner = Bindings.newClient(new MemoryStorage(), "", "", "127.0.0.1:" + server.getPort(), "");
        partner.generateKeys("password2");
        // Base64.DEFAULT, as with the manager's ids; this string is also the contact's stored id,
        // which the waits below query by.
        partnerId = Base64.encodeToString(partner.registerWithPermissioning(true, codes.get(1)), Base64.DEFAULT);
        // Inserted on an io thread like every other database call here, in state pending.
        Single.fromCallable(new ContactInsertCall((ContactDaoImpl) repo.getContactDao(),
                new Contact(null, "bob", "bob", partnerId, "pending", 3))).subscribeOn(Schedulers.io()).blockingGet();
    }

    @After
    public void tearDown() throws Exception {
        // Logs the manager's client out before the server closes.
        manager.getClient().logout();
        server.close();
    }

    /**
     * One test for the three, since the app keeps its contact listeners as process-wide singletons
     * bound to the first ClientManager.
     */
    @Test
    public void aFriendRequestIsAnsweredThenATextStoredThenADeleteNoticeApplied() throws Exception {
        BlockingQueue<bindings.Message> pings = new ArrayBlockingQueue<>(4);
        // Lets the test see what the manager sends to the partner as FRIEND_REQUEST.
        partner.registerListener(ClientManager.FRIEND_REQUEST, (message, background) -> pings.add(message));
        partner.startMessageReceiver(e -> { });

        manager.sendFriendRequest(manager.getUserId(), partnerId).blockingGet();
        // The partner's empty FRIEND_REQUEST back is what moves the contact from pending to
        // active.
        send(ClientManager.FRIEND_REQUEST, new byte[0]);
        waitFor(() -> "active".equals(repo.getContactByDradanixId(partnerId).subscribeOn(Schedulers.io()).blockingGet().state));
        // the partner got the request and the answering ping
        assertNotNull(pings.poll(10, TimeUnit.SECONDS));
        assertNotNull(pings.poll(10, TimeUnit.SECONDS));

        // Text arrives as a serialized MessageInfo, the form sendTextMsgViaDradanix produces in
        // ClientManagerTest.
        send(ClientManager.TEXT_MESSAGE, MessageProto.MessageInfo.newBuilder().setMessage("hi there").build().toByteArray());
        // Each conversations() call runs a fresh query.
        waitFor(() -> !conversations().isEmpty() && "hi there".equals(conversations().get(0).lastMsg));
        Conversation conversation = conversations().get(0);
        assertEquals("bob", conversation.username);
        // An incoming text leaves the conversation unread.
        assertTrue(conversation.isUnread);

        send(ClientManager.DELETE_CONTACT, new byte[0]);
        // A DELETE_CONTACT with an empty payload must remove both the contact and its
        // conversation.
        waitFor(() -> repo.getContacts().subscribeOn(Schedulers.io()).blockingFirst().isEmpty() && conversations().isEmpty());
        waitFor(() -> {
            // Robolectric holds tasks posted to the main looper until it is idled, so each poll
            // idles it before reading lastDeletedYou.
            shadowOf(Looper.getMainLooper()).idle();
            return "bob".equals(manager.getLastDeletedYou().getValue());
        });
    }

    private void send(int type, byte[] payload) throws Exception {
        // Sent from partner to manager, stamped with the current time in milliseconds.
        partner.sendMessage(new BindingsMessage(partnerId, manager.getUserId(), payload, type, System.currentTimeMillis()));
    }

    private List<Conversation> conversations() {
        return repo.getConversations().subscribeOn(Schedulers.io()).blockingFirst();
    }

    /**
     * Checks up to 100 times, 100 ms apart (about 10 seconds), then asserts once more so that a
     * timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
