package instabug;

import android.database.Cursor;
import android.os.Looper;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import instabugbackend.InstabugBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the bug-report SDK tests: the backend stand-in, waiting on the SDK's worker threads, table
 * counts.
 */
public class SdkTestSupport {
    public final InstabugBackend backend;
    private final int mark;

    public SdkTestSupport() throws Exception {
        backend = InstabugBackend.start();
        backend.reset();
        mark = backend.received.size();
    }

    /**
     * The requests on a path that arrived since this test began.
     */
    public List<InstabugBackend.Received> received(String path) {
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

    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    public static int count(String table) {
        try (Cursor cursor = DatabaseManager.getInstance().openDatabase().query("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
