package io.dradanix.elixxirmessenger.ui;

import android.os.Looper;
import app.client.ClientManager;
import bindings.server.NetworkServer;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The network stand-in on a free port, with the graph's client pointed at it and its keys made (password1). */
public final class TestNetwork {
    public final List<String> codes;
    public final NetworkServer server;

    public TestNetwork(ClientManager repo) throws Exception {
        codes = NetworkServer.defaultCodes();
        codes.removeIf(code -> code.startsWith("#"));
        server = new NetworkServer(0, codes);
        repo.setNetworkConfig("127.0.0.1:" + server.getPort());
        repo.initXxNetwork().blockingGet();
        repo.generateKeys("password1").blockingGet();
    }

    /** Runs the main looper on Robolectric's clock until done holds, for ten seconds at the most */
    public static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
