/*
 * Drives ClientManager against a NetworkServer started with port 0 and addressed through
 * getPort(), with a second user built directly from a bindings Client. setUp keeps the order each
 * test depends on: network address, initXxNetwork, then key generation, all blocking, before any
 * registration. Tests cover permissioning with good and bad codes, user discovery lookups, and
 * sends that the second client's listener picks up, once as plain text and once as a serialized
 * MessageInfo.
 */
package app.client;

import android.app.Application;
import android.util.Base64;
import app.bindings.impl.BindingsMessage;
import app.di.DatabaseModule;
import app.message.proto.MessageProto;
import app.rx.AppRxSchedulers;
import app.user.UserSearchResult;
import bindings.Bindings;
import bindings.Client;
import bindings.server.NetworkServer;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** ClientManager against the network stand-in, with a second user on a bare client. */
@RunWith(RobolectricTestRunner.class)
public class ClientManagerTest {
    private NetworkServer server;
    private List<String> codes;
    private ClientManager manager;

    @Before
    public void setUp() throws Exception {
        codes = NetworkServer.defaultCodes();
        // Entries starting with '#' are dropped; the server and the tests then share this list,
        // with codes.get(0) for the manager and codes.get(1) for the second user.
        codes.removeIf(code -> code.startsWith("#"));
        server = new NetworkServer(0, codes);
        Application app = RuntimeEnvironment.getApplication();
        AppRxSchedulers schedulers = new AppRxSchedulers(Schedulers.single(), Schedulers.io(), Schedulers.io());
        manager = new ClientManager(app, schedulers,
                new ConversationRepository(new DatabaseModule().provideDatabase(app)));
        // The real port comes from the server, as it was started with 0.
        manager.setNetworkConfig("127.0.0.1:" + server.getPort());
        manager.initXxNetwork().blockingGet();
        manager.generateKeys("password1").blockingGet();
    }

    @After
    public void tearDown() throws Exception {
        // Each test gets its own server, closed here.
        server.close();
    }

    @Test
    public void registersWithAValidCodeAndRefusesAWrongOne() {
        // blockingGet rethrows the failure as a RuntimeException; a failed registration must leave
        // the user id empty.
        try {
            manager.registerWithPermissioning("NOT-A-CODE").blockingGet();
            fail("a wrong code registered");
        } catch (RuntimeException expected) {
            assertEquals("", manager.getUserId());
        }
        String id = manager.registerWithPermissioning(codes.get(0)).blockingGet();
        assertEquals(id, manager.getUserId());
        // Registration state after permissioning; it reads 3000 after discovery registration in
        // the next test.
        assertEquals(2000L, manager.getClient().getRegState());
    }

    @Test
    public void userDiscoveryFindsARegisteredNameOnly() throws Exception {
        manager.registerWithPermissioning(codes.get(0)).blockingGet();
        manager.registerWithUdb("alice").blockingGet();
        assertEquals(3000L, manager.getClient().getRegState());

        Client bob = secondUser(codes.get(1));
        bob.registerWithUDB("bob", 60000L);
        UserSearchResult found = manager.searchForUser("bob").blockingGet();
        // The search result's id is Base64 text; decoded, it must match bob's raw id bytes.
        assertArrayEquals(idOf(bob), Base64.decode(found.getUserId(), Base64.DEFAULT));
        try {
            // A name nobody registered fails with an error that carries a message.
            manager.searchForUser("nobody").blockingGet();
            fail("an unknown name was found");
        } catch (RuntimeException expected) {
            assertNotNull(expected.getMessage());
        }
    }

    @Test
    public void aSentMessageReachesTheOtherUsersListenerThenLogout() throws Exception {
        manager.registerWithPermissioning(codes.get(0)).blockingGet();
        // Node registration precedes sending in this test, unlike the MessageInfo test.
        manager.registerWithNodes().blockingGet();
        Client bob = secondUser(codes.get(1));
        // Capacity 4; add would throw if more messages arrived than that.
        BlockingQueue<bindings.Message> heard = new ArrayBlockingQueue<>(4);
        bob.registerListener(ClientManager.TEXT_MESSAGE, (message, background) -> heard.add(message));
        bob.startMessageReceiver(e -> { });

        // Encoded with Base64.DEFAULT, the same encoding the test decodes getUserId with.
        String bobId = Base64.encodeToString(idOf(bob), Base64.DEFAULT);
        long sent = manager.sendMessage(manager.getUserId(), bobId, "hello", ClientManager.TEXT_MESSAGE).blockingGet();
        // Waits up to 10 seconds; null on timeout, which assertNotNull then reports.
        bindings.Message message = heard.poll(10, TimeUnit.SECONDS);
        assertNotNull(message);
        assertEquals(ClientManager.TEXT_MESSAGE, message.getMessageType());
        assertEquals("hello", new String(message.getPayload()));
        // The timestamp sendMessage returned is the one the receiver sees.
        assertEquals(sent, message.getTimestamp());
        assertArrayEquals(Base64.decode(manager.getUserId(), Base64.DEFAULT), message.getSender());

        // Forced true first, so the check after logout shows that logout cleared it.
        manager.isLoggedIn().set(true);
        manager.logout().blockingGet();
        assertFalse(manager.isLoggedIn().get());
    }

    @Test
    public void aTextMessageTravelsAsMessageInfoOfTypeText() throws Exception {
        manager.registerWithPermissioning(codes.get(0)).blockingGet();
        Client bob = secondUser(codes.get(1));
        BlockingQueue<bindings.Message> heard = new ArrayBlockingQueue<>(4);
        bob.registerListener(ClientManager.TEXT_MESSAGE, (message, background) -> heard.add(message));
        bob.startMessageReceiver(e -> { });

        String bobId = Base64.encodeToString(idOf(bob), Base64.DEFAULT);
        // Unlike sendMessage, the text arrives wrapped in a MessageInfo, so the receiver parses
        // the payload in the assert below.
        long sent = manager.sendTextMsgViaDradanix(manager.getUserId(), bobId, "hi bob",
                MessageProto.MessageType.TEXT_MESSAGE).blockingGet();
        bindings.Message message = heard.poll(10, TimeUnit.SECONDS);
        assertNotNull(message);
        assertEquals(ClientManager.TEXT_MESSAGE, message.getMessageType());
        assertEquals("hi bob", MessageProto.MessageInfo.parseFrom(message.getPayload()).getMessage());
        assertEquals(sent, message.getTimestamp());
        // the app's own message gives its time in nanoseconds as the network's do
        bindings.Message app = new BindingsMessage(manager.getUserId(), bobId, message.getPayload(),
                message.getMessageType(), message.getTimestamp());
        assertEquals(message.getTimestampNano(), app.getTimestampNano());
    }

    /**
     * Reads a client's id bytes from registerWithPermissioning(false, ""); the tests call it only
     * on clients that secondUser has registered.
     */
    private static byte[] idOf(Client client) throws Exception {
        return client.registerWithPermissioning(false, "");
    }

    /**
     * Session kept in a MemoryStorage, with its own password and the same server, registered with
     * the given code before it is returned.
     */
    private Client secondUser(String code) throws Exception {
        Client client = Bindings.newClient(new MemoryStorage(), "", "", "127.0.0.1:" + server.getPort(), "");
        client.generateKeys("password2");
        client.registerWithPermissioning(true, code);
        return client;
    }
}
