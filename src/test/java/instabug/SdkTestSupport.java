package instabug;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import instabugbackend.InstabugBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the bug-report SDK tests: the backend stand-in runs before the app starts and is back to
 * its first answers after each test; the app and the SDK's preferences; waiting on the SDK's worker
 * threads; table counts.
 */
public abstract class SdkTestSupport {
    protected static InstabugBackend backend;
    protected Application app;
    protected SharedPreferences prefs;
    private int mark;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = InstabugBackend.start();
    }

    @Before
    public void markRequests() {
        mark = backend.received.size();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("instabug", 0);
    }

    @After
    public void resetBackend() {
        backend.reset();
    }

    /**
     * The requests on a path that arrived since this test began.
     */
    protected List<InstabugBackend.Received> received(String path) {
        List<InstabugBackend.Received> all;
        synchronized (backend.received) {
            all = new ArrayList<>(backend.received);
        }
        List<InstabugBackend.Received> matching = new ArrayList<>();
        for (InstabugBackend.Received request : all.subList(Math.min(mark, all.size()), all.size())) {
            if (request.path.equals(path)) matching.add(request);
        }
        return matching;
    }

    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                StringBuilder paths = new StringBuilder();
                synchronized (backend.received) {
                    for (InstabugBackend.Received request : backend.received.subList(Math.min(mark, backend.received.size()), backend.received.size())) {
                        paths.append(' ').append(request.method).append(request.path).append('=').append(request.answer);
                    }
                }
                throw new AssertionError("condition not met in 10 s; requests since the test began:" + paths);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The stored user attributes of this test's user: the SDK of an earlier test in this JVM may
     * still be storing its own user's.
     */
    protected int ownAttributes() {
        return count("user_attributes WHERE uuid = ?", prefs.getString("ib_uuid", ""));
    }

    protected static int count(String table, String... args) {
        try (Cursor cursor = DatabaseManager.getInstance().openDatabase().query("SELECT COUNT(*) FROM " + table, args)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
