/*
 * Checks the user-attribute sync that runs when an activity is set up, using the backend, the
 * shared preferences and the await helper from SdkTestSupport. When the attributes have changed,
 * each attribute is stored in the database under the current uuid, together with the new hash, a
 * TTL and the sync time. A request whose hash matches gets a 304 and only records the sync time.
 * An error answer leaves both the preferences and the table untouched.
 */
package app.userattr.sync;

import android.app.Activity;
import android.database.Cursor;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import instabug.SdkTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserAttributesSyncTest extends SdkTestSupport {
    private static final String TOKEN = "dradanix-messenger-token";

    @Test
    public void sessionStartStoresChangedAttributesWithTtlAndHash() throws Exception {
        // The hash is saved before setAttributes, so it describes the earlier attribute set and no
        // longer matches the one the backend will answer with.
        prefs.edit().putString("key_user_attrs_hash", backend.attributesHash(TOKEN)).apply();
        // Quotes, a backslash and a newline in the value check that it reaches the database
        // unchanged.
        backend.setAttributes(TOKEN, Collections.singletonMap("plan", "pro \"yearly\" \\ 2\n"));
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> ownAttributes() == 1);
        String uuid = prefs.getString("ib_uuid", null);
        try (Cursor cursor = DatabaseManager.getInstance().openDatabase()
                .query("SELECT value, uuid FROM user_attributes WHERE key = ?", new String[]{"plan"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("pro \"yearly\" \\ 2\n", cursor.getString(0));
            assertEquals(uuid, cursor.getString(1));
        }
        assertEquals(backend.attributesHash(TOKEN), prefs.getString("key_user_attrs_hash", null));
        assertEquals(300000L, prefs.getLong("key_user_attrs_ttl", 0L));
        assertTrue(prefs.getLong("key_user_attrs_last_sync", 0L) > 0L);
    }

    @Test
    public void unchangedAttributesOnlyRecordTheSyncTime() throws Exception {
        // Here the attributes are set before the hash is taken, so the saved hash matches and is
        // sent in the if-match header.
        backend.setAttributes(TOKEN, Collections.singletonMap("plan", "free"));
        prefs.edit().putString("key_user_attrs_hash", backend.attributesHash(TOKEN)).apply();
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> prefs.getLong("key_user_attrs_last_sync", 0L) > 0L);
        assertEquals(304, received("/users/attributes").get(0).answer);
        assertEquals(backend.attributesHash(TOKEN), received("/users/attributes").get(0).headers.get("if-match"));
        assertFalse(prefs.contains("key_user_attrs_ttl"));
        assertEquals(0, ownAttributes());
    }

    @Test
    public void errorAnswerStoresNothing() throws Exception {
        backend.attributesErrorCode = 500;
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> !received("/users/attributes").isEmpty());
        // The wait only proves that the request arrived; the sleep gives the failed answer time to
        // be handled before the checks that nothing was written.
        Thread.sleep(500);
        assertFalse(prefs.contains("key_user_attrs_last_sync"));
        assertFalse(prefs.contains("key_user_attrs_hash"));
        assertEquals(0, ownAttributes());
    }
}
