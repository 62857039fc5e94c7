/*
 * Checks the search adapter's filter over a mixed list of contacts and conversations. A contact
 * matches on its name, and a conversation on its name or its last message, ignoring case; an empty
 * query keeps every item. Filtering finishes asynchronously, so the helper polls for a changed
 * result before each assertion.
 */
package app.search.results;

import android.os.Looper;
import app.data.entity.Contact;
import app.data.entity.Conversation;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search screen's filter: contacts by name, conversations by name or last message. */
@RunWith(RobolectricTestRunner.class)
public class SearchAdapterTest {

    @Test
    public void filtersByNameOrLastMessageIgnoringCase() throws Exception {
        Contact alice = new Contact(1L, "alice", "alice", "id-a", "active", 1);
        Contact bob = new Contact(2L, "bob", "bob", "id-b", "pending", 2);
        Conversation withCarol = new Conversation(3L, "carol", "say hi to Alice", false, 0L, 3);
        Conversation withDan = new Conversation(4L, "dan", "later", true, 0L, 4);
        SearchAdapter adapter = new SearchAdapter(Arrays.asList(alice, bob, withCarol, withDan));

        // "ALI" matches alice by name and the carol conversation through "Alice" in its last
        // message; bob and dan match neither, and the order of the source list is kept.
        assertEquals(Arrays.asList(alice, withCarol), filter(adapter, "ALI"));
        assertEquals(Arrays.asList(bob), filter(adapter, "bo"));
        assertEquals(4, filter(adapter, "").size());
    }

    /** The filter works on its own thread and publishes on the main looper */
    private static List<Object> filter(SearchAdapter adapter, String text) throws Exception {
        List<Object> before = adapter.getFilteredItems();
        adapter.getFilter().filter(text);
        // Waits up to 200 rounds of 10 ms, about two seconds, and stops once getFilteredItems
        // returns a different object than before; after the limit the current list is returned as
        // it is.
        for (int i = 0; i < 200 && adapter.getFilteredItems() == before; i++) {
            Thread.sleep(10);
            // Without idling, the result posted to the main looper would never be delivered and
            // the list would not change.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return adapter.getFilteredItems();
    }
}
