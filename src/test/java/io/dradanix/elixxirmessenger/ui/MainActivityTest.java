/*
 * Tests the main screen with Robolectric. Each test starts from the application's object graph
 * with alice registered on a loopback messaging network and one stored conversation with bob. The
 * tests then drive the bottom navigation, lists, chat, search, swipe actions and popup menus, and
 * check destinations, row texts, toasts, dialogs and the clipboard. Writes go through the
 * repositories on the io scheduler, and the screens show them only after background work ends and
 * the main looper runs. For that reason waitUntil and firstRow alternate real sleeps with
 * advancing the looper clock. Each test opens its own server in setup and closes it afterwards.
 */
package io.dradanix.elixxirmessenger.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.WindowManagerGlobal;
import android.view.MotionEvent;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import app.swipe.SwipeActionCallback;
import app.client.ClientManager;
import app.client.ConversationRepository;
import app.conversations.ConversationsViewModel;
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
import java.lang.reflect.Field;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import bindings.server.NetworkServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen with its tabs, injected by the app's object graph. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private BottomNavigationView nav;
    private NetworkServer server;
    private ActivityController<MainActivity> controller;
    /**
     * The client manager: the tests set and read its username, logged-in flag and last-deleted-you
     * value.
     */
    private ClientManager repo;
    /**
     * Writes contacts, conversations and messages directly to storage, bypassing the screens.
     */
    private ConversationRepository daoRepo;

    @Before
    public void startWithAStoredConversation() throws Exception {
        // Repositories come from the application's component, the same graph the activity is
        // injected from, so data written here is what the screens load.
        AppComponent graph = ((DradanixMessengerApplication) RuntimeEnvironment.getApplication()).component;
        daoRepo = graph.conversationRepositoryProvider.get();
        repo = graph.clientManagerProvider.get();
        repo.getUsername().set("alice");
        // The network stand-in, with bob, then bobby (by username), then alice registered on one client
        TestNetwork network = new TestNetwork(repo);
        server = network.server;
        List<String> codes = network.codes;
        // Only bob's id is kept; it becomes the contact id of the stored conversation.
        String bobId = repo.registerWithPermissioning(codes.get(0)).blockingGet();
        repo.registerWithPermissioning(codes.get(2)).blockingGet();
        repo.registerWithUdb("bobby").blockingGet();
        repo.registerWithPermissioning(codes.get(1)).blockingGet();
        // Set before the activity is built: the idle-logout test shows that a logged-out user is
        // sent to the intro screen.
        repo.isLoggedIn().set(true);
        // Stored before the activity exists, so the first load of the conversations list already
        // holds it.
        storeConversation("bob", bobId, 1600000000000L, "hello alice");

        controller = Robolectric.buildActivity(MainActivity.class);
        // The controller stays in a field so tests can later pause and resume the same activity.
        activity = controller.get();
        controller.setup();
        nav = activity.findViewById(R.id.mainBottomNav);
    }

    @Test
    public void showsTheTabsAndTheStoredConversation() throws Exception {
        // Four tabs in the bottom menu.
        assertEquals(4, nav.getMenu().size());
        // Conversations is the start destination.
        assertEquals(R.id.conversationFragment, (int) activity.getCurrentDestinationId());
        View row = firstRow(R.id.conversationsRecyclerView);
        assertEquals("bob", ((TextView) row.findViewById(R.id.convoUsernameTV)).getText().toString());
        assertEquals("hello alice", ((TextView) row.findViewById(R.id.convoMsgPreviewTV)).getText().toString());

        nav.setSelectedItemId(R.id.contactsFragment);
        // The idle runs the navigation and lays out the new tab's views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.contactsFragment, (int) activity.getCurrentDestinationId());
        // Shows the username set in setup.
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
        // The chat hides the tabs entirely (GONE, not INVISIBLE).
        assertEquals(View.GONE, nav.getVisibility());
        assertEquals("bob", ((TextView) activity.findViewById(R.id.chatConversationName)).getText().toString());
        View message = firstRow(R.id.chatRecyclerView);
        // The stored message was received, so it shows in the received-message view.
        assertEquals("hello alice", ((TextView) message.findViewById(R.id.itemMsgReceived)).getText().toString());
    }

    @After
    public void stopTheNetwork() throws Exception {
        // Each setup opens a server, so each test closes the one it opened.
        server.close();
    }

    @Test
    public void aMessageSentInTheChatIsStoredAndShown() throws Exception {
        firstRow(R.id.conversationsRecyclerView).performClick();
        // Waits until the chat has loaded its message before typing.
        firstRow(R.id.chatRecyclerView);
        // a blank text is not sent, so the next one is the second row
        ((EditText) activity.findViewById(R.id.chatMsgEditor)).setText("  ");
        activity.findViewById(R.id.chatSendBtn).performClick();
        ((EditText) activity.findViewById(R.id.chatMsgEditor)).setText("hi bob");
        activity.findViewById(R.id.chatSendBtn).performClick();
        RecyclerView list = activity.findViewById(R.id.chatRecyclerView);
        // The sent text is row 1 because the received message holds row 0.
        waitUntil(() -> list.getChildCount() >= 2);
        assertEquals("hi bob", ((TextView) list.getChildAt(1).findViewById(R.id.itemMsgSent)).getText().toString());
        // A successful send clears the editor.
        assertEquals("", ((EditText) activity.findViewById(R.id.chatMsgEditor)).getText().toString());
    }

    @Test
    public void addingAContactFindsItByUsernameAndListsItAsPending() throws Exception {
        tapOnTheContactsTab(R.id.contactsAddBtn);
        assertEquals(R.id.addContactFragment, (int) activity.getCurrentDestinationId());
        ((EditText) activity.findViewById(R.id.addContactInput)).setText("bobby");
        activity.findViewById(R.id.contactsAddBtn).performClick();
        // The screen returns to contacts only after the username lookup for bobby has answered.
        waitUntil(() -> activity.getCurrentDestinationId() == R.id.contactsFragment);
        // A contact found by username goes to the pending list, not the secured one.
        View pending = firstRow(R.id.contactsPendingRecyclerView);
        assertEquals("bobby", ((TextView) pending.findViewById(R.id.contacts_name)).getText().toString());
        assertEquals("User successfully added!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leftAloneForThirtySecondsItLogsOutAndOnReturnGoesToTheIntro() throws Exception {
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Pausing starts the idle countdown. Each round advances the looper clock one second, for
        // at most 40 rounds, and stops early once the user is logged out. The short sleep lets
        // background threads keep up.
        controller.pause();
        for (int i = 0; i < 40 && repo.isLoggedIn().get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertFalse(repo.isLoggedIn().get());
        // Resuming while logged out starts IntroActivity and finishes this activity.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSwipedContactOffersDeleteWhichRemovesItAfterConfirming() throws Exception {
        nav.setSelectedItemId(R.id.contactsFragment);
        RecyclerView list = swipeTheFirstRowAndTapDelete(R.id.contactsSecuredRecyclerView);
        // The popup's button confirms the delete.
        activity.findViewById(R.id.popUpBtn).performClick();
        waitUntil(() -> list.getChildCount() == 0);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void theContactsTabTellsOnceWhoRemovedYou() throws Exception {
        // Set before the tab opens. The tab shows the popup once and resets the value to an empty
        // string, so returning to the tab shows nothing.
        repo.getLastDeletedYou().setValue("carol");
        nav.setSelectedItemId(R.id.contactsFragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("carol removed you from their contacts",
                ((TextView) activity.findViewById(R.id.popUpTitle)).getText().toString());
        assertEquals("", repo.getLastDeletedYou().getValue());
    }

    @Test
    public void aTooShortUsernameKeepsTheSearchOffAndAnUnknownOneIsReported() throws Exception {
        tapOnTheContactsTab(R.id.contactsAddBtn);
        EditText input = activity.findViewById(R.id.addContactInput);
        input.setText("bo");
        shadowOf(Looper.getMainLooper()).idle();
        // A two-letter name leaves the search button disabled.
        assertFalse(activity.findViewById(R.id.contactsAddBtn).isEnabled());
        input.setText("nobody");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.contactsAddBtn).isEnabled());
        activity.findViewById(R.id.contactsAddBtn).performClick();
        waitUntil(() -> "user not found: nobody".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("user not found: nobody", ShadowToast.getTextOfLatestToast());
        // An unknown name leaves the screen on add contact, with the error shown as a toast.
        assertEquals(R.id.addContactFragment, (int) activity.getCurrentDestinationId());
    }

    @Test
    public void conversationsShowNewestFirstAndBoldUntilRead() throws Exception {
        // Newer than bob's message, so carol's conversation must come first.
        storeConversation("carol", "carol-id", 1700000000000L, "newer");
        waitUntil(() -> secondConversationName() != null);
        RecyclerView list = activity.findViewById(R.id.conversationsRecyclerView);
        assertEquals("carol", ((TextView) list.getChildAt(0).findViewById(R.id.convoUsernameTV)).getText().toString());
        // bob's conversation is still unread, so its name is bold.
        assertTrue(isBold(secondConversationName()));
        // opening bob's chat marks it read
        list.getChildAt(1).performClick();
        firstRow(R.id.chatRecyclerView);
        activity.findViewById(R.id.chatBackBtn).performClick();
        // The list must reload after the chat closes before the bold style can clear.
        waitUntil(() -> secondConversationName() != null && !isBold(secondConversationName()));
        assertEquals("bob", secondConversationName().getText().toString());
        assertFalse(isBold(secondConversationName()));
    }

    @Test
    public void aSwipedConversationIsDeletedAfterConfirmingAndTheEmptyStateShows() throws Exception {
        swipeTheFirstRowAndTapDelete(R.id.conversationsRecyclerView);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // bob's was the only conversation, so deleting it shows the empty state.
        waitUntil(() -> activity.findViewById(R.id.conversationsEmpty).getVisibility() == View.VISIBLE);
        assertEquals("Deleted with success", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.conversationsEmpty).getVisibility());
    }

    @Test
    public void theSearchBarsOpenASearchThatFiltersGoesBackAndOpensTheChosenChat() throws Exception {
        tapOnTheContactsTab(R.id.contactsSearchBar);
        assertEquals("Contacts", ((TextView) activity.findViewById(R.id.searchTitle)).getText().toString());
        assertEquals("bob", ((TextView) firstRow(R.id.searchRecyclerView).findViewById(R.id.contacts_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.findViewById(R.id.searchCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.contactsFragment, (int) activity.getCurrentDestinationId());

        nav.setSelectedItemId(R.id.conversationFragment);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.chatsSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Conversations", ((TextView) activity.findViewById(R.id.searchTitle)).getText().toString());
        // Waits for the unfiltered results before typing a filter.
        firstRow(R.id.searchRecyclerView);
        RecyclerView results = activity.findViewById(R.id.searchRecyclerView);
        EditText input = activity.findViewById(R.id.searchInput);
        input.setText("carol");
        // carol has no conversation in this test, so the filter leaves no rows.
        waitUntil(() -> results.getChildCount() == 0);
        // conversations match by their last message too
        input.setText("HELLO");
        // HELLO matches the stored "hello alice", so the match ignores case.
        firstRow(R.id.searchRecyclerView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.chatFragment, (int) activity.getCurrentDestinationId());
        assertEquals("bob", ((TextView) activity.findViewById(R.id.chatConversationName)).getText().toString());
    }

    @Test
    public void aPendingContactsChatTakesNoTextAndAChatWhoseConversationIsGoneCloses() throws Exception {
        Bundle pending = new Bundle();
        pending.putString("username", "bobby");
        pending.putString("user_state", "pending");
        // Opens a chat directly with a pending contact's arguments, as no row leads there.
        Navigation.findNavController(activity, R.id.mainNavHost).navigate(R.id.action_global_chat, pending);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.findViewById(R.id.chatMsgEditor).isEnabled());
        assertFalse(activity.findViewById(R.id.chatSendBtn).isEnabled());
        activity.findViewById(R.id.chatBackBtn).performClick();

        firstRow(R.id.conversationsRecyclerView).performClick();
        firstRow(R.id.chatRecyclerView);
        // Deleted from another thread while the chat is open, which sends the chat back to the
        // list with a toast.
        daoRepo.deleteConversation("bob").subscribeOn(Schedulers.io()).blockingGet();
        waitUntil(() -> activity.getCurrentDestinationId() == R.id.conversationFragment);
        assertEquals(R.id.conversationFragment, (int) activity.getCurrentDestinationId());
        assertEquals("This conversation does not exist anymore", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressedMessageCopiesItsTextFromItsMenu() throws Exception {
        firstRow(R.id.conversationsRecyclerView).performClick();
        firstRow(R.id.chatRecyclerView).findViewById(R.id.itemMsgReceived).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the menu shows in a window of its own: its "Copy" row is tapped there
        ArrayList<View> found = new ArrayList<>();
        // The popup menu lives in a window of its own, so every root view registered with the
        // window manager is searched.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            WindowManagerGlobal.getInstance().getRootView(name).findViewsWithText(found, "Copy", View.FIND_VIEWS_WITH_TEXT);
        }
        View item = found.get(0);
        // Climbs from the text view to the row that is a direct child of the menu's ListView,
        // because performItemClick needs that row and its position.
        while (!(item.getParent() instanceof ListView)) {
            item = (View) item.getParent();
        }
        ListView menu = (ListView) item.getParent();
        menu.performItemClick(item, menu.getPositionForView(item), 0);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the message text, not the menu label.
        assertEquals("hello alice", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void aDaysFirstMessageHasItsOwnDayAbove() throws Exception {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 12);
        long day = 24 * 3600 * 1000L, noon = today.getTimeInMillis();
        long conversationId = daoRepo.getConversations().blockingFirst().get(0).id;
        // Noon two days ago, noon yesterday, one minute later yesterday, and noon today.
        long[] times = {noon - 2 * day, noon - day, noon - day + 60000, noon};
        for (long time : times) {
            daoRepo.insertMessage(conversationId, "at " + time, -1, 1, time, MessageStatus.RECEIVED)
                    .subscribeOn(Schedulers.io()).blockingGet();
        }
        firstRow(R.id.conversationsRecyclerView).performClick();
        firstRow(R.id.chatRecyclerView);
        RecyclerView list = activity.findViewById(R.id.chatRecyclerView);
        waitUntil(() -> list.getChildCount() == 5);
        String[] headers = new String[5];
        for (int i = 0; i < 5; i++) {
            TextView header = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.itemMsgHeader);
            // A hidden header is recorded as null.
            headers[i] = header.getVisibility() == View.VISIBLE ? header.getText().toString() : null;
        }
        // the stored conversation's 2020 message, then two days ago, yesterday twice and today
        String yesterday = today.get(Calendar.DAY_OF_YEAR) == 1 ? dayHeader(times[1]) : "Yesterday";
        // Row 3 shares yesterday with row 2, so only row 2 carries that day's header.
        assertArrayEquals(new String[]{null, dayHeader(times[0]), yesterday, null, dayHeader(noon)}, headers);
    }

    /** A day's header by MessageListAdapter's rule, save "Yesterday": its date, with the year when that is not this year */
    private static String dayHeader(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        boolean thisYear = day.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        // The pattern has the year only for times in another year; the English locale fixes the
        // month names.
        return new SimpleDateFormat(thisYear ? "d MMMM" : "d MMMM yyyy", Locale.ENGLISH).format(time);
    }

    /** The second conversation's name as the list shows it now, or null while it shows none */
    private TextView secondConversationName() {
        RecyclerView list = activity.findViewById(R.id.conversationsRecyclerView);
        // Null both when the list is not on screen and while it has fewer than two rows.
        return list == null || list.getChildCount() < 2 ? null : list.getChildAt(1).findViewById(R.id.convoUsernameTV);
    }

    /** Taps a view of the contacts tab: its buttons take no click in the first second after boot */
    private void tapOnTheContactsTab(int viewId) {
        nav.setSelectedItemId(R.id.contactsFragment);
        // One second of looper time passes the boot delay during which the buttons ignore clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean isBold(TextView text) {
        // Only a plain BOLD style counts, so BOLD_ITALIC and a null typeface both read as not
        // bold.
        return text.getTypeface() != null && text.getTypeface().getStyle() == Typeface.BOLD;
    }

    /** Swipes the list's first row left and taps the "Delete" button it uncovers */
    private RecyclerView swipeTheFirstRowAndTapDelete(int listId) throws Exception {
        firstRow(listId);
        RecyclerView list = activity.findViewById(listId);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // The swipe callback is installed as the list's touch listener, which is how the test
        // reaches it.
        SwipeActionCallback swipe = (SwipeActionCallback) shadowOf(list).getOnTouchListener();
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        // Drawing the row moved 300 px left lays out the buttons the swipe uncovers, before
        // onSwiped takes the swipe.
        swipe.onChildDraw(canvas, list, row, -300f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        swipe.onSwiped(row, ItemTouchHelper.LEFT);
        assertEquals("Delete", swipe.getButtons().get(0).getText());
        // Calls the button's click listener directly, with position 0, instead of sending a touch.
        swipe.getButtons().get(0).getClickListener().onClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** A secured contact with a conversation that holds one received message */
    private void storeConversation(String username, String dradanixId, long time, String text) {
        // The contact is created active; the other arguments are passed as given.
        Contact contact = new Contact(null, username, username, dradanixId, "active", 3);
        // Blocking on the io scheduler makes sure the row and its generated id exist before the
        // conversation refers to them.
        contact.id = (Long) Single.fromCallable(new ContactInsertCall((ContactDaoImpl) daoRepo.getContactDao(), contact))
                .subscribeOn(Schedulers.io()).blockingGet();
        daoRepo.createConversation(contact, time, text, -1, contact.id, MessageStatus.RECEIVED, null)
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    /** Runs the main looper, for up to fifteen seconds, until the condition holds */
    private void waitUntil(BooleanSupplier condition) throws Exception {
        // Up to 300 rounds of a 50 ms sleep and 50 ms of looper time, about fifteen seconds. It
        // returns quietly on timeout, so callers assert afterwards.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The first row of the list, once the list has loaded it */
    private View firstRow(int listId) throws Exception {
        // Up to 100 rounds of 50 ms, about five seconds, then fails the test.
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

    @Test
    public void aChatWhoseMessagesAreAllGoneStaysOpenWhileItsConversationIsThere() throws Exception {
        firstRow(R.id.conversationsRecyclerView);
        ((DradanixMessengerApplication) RuntimeEnvironment.getApplication()).component.appDatabaseProvider.get()
                .getOpenHelper().getWritableDatabase().execSQL("DELETE FROM Message");
        firstRow(R.id.conversationsRecyclerView).performClick();
        // the empty list looks the conversation up, and the list is handed over 600 ms later
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(R.id.chatFragment, (int) activity.getCurrentDestinationId());
        assertNotEquals("This conversation does not exist anymore", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.chatRecyclerView)).getChildCount());
        assertTrue(activity.findViewById(R.id.chatMsgEditor).isEnabled());
    }

    @Test
    public void aLongPressOnAMessageIsTakenByItsMenu() throws Exception {
        firstRow(R.id.conversationsRecyclerView).performClick();
        // performLongClick returns true only when a listener consumed the press.
        assertTrue(firstRow(R.id.chatRecyclerView).findViewById(R.id.itemMsgReceived).performLongClick());
    }

    @Test
    public void theConversationsPageFollowsTheListOnceWhateverItsViewsAndNotOnceItIsGone() throws Exception {
        firstRow(R.id.conversationsRecyclerView);
        Fragment page = conversationsPage();
        LiveData<?> conversations = new ViewModelProvider(page).get(ConversationsViewModel.class).getConversations();
        // One observer while the page lives.
        assertEquals(1, observers(conversations));
        // to a chat and back: the page makes its view again
        firstRow(R.id.conversationsRecyclerView).performClick();
        firstRow(R.id.chatRecyclerView);
        activity.findViewById(R.id.chatBackBtn).performClick();
        firstRow(R.id.conversationsRecyclerView);
        assertSame(page, conversationsPage());
        // Rebuilding the page's view must not add a second observer.
        assertEquals(1, observers(conversations));
        // to another tab and back: a new page takes its place
        nav.setSelectedItemId(R.id.contactsFragment);
        shadowOf(Looper.getMainLooper()).idle();
        nav.setSelectedItemId(R.id.conversationFragment);
        firstRow(R.id.conversationsRecyclerView);
        assertNotSame(page, conversationsPage());
        // A replaced page leaves no observer on the old page's list.
        assertEquals(0, observers(conversations));
    }

    @Test
    public void theButtonThatASwipeUncoversTakesATapAndATapOutsideTheRowClosesIt() throws Exception {
        firstRow(R.id.conversationsRecyclerView);
        RecyclerView list = activity.findViewById(R.id.conversationsRecyclerView);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        SwipeActionCallback swipe = (SwipeActionCallback) shadowOf(list).getOnTouchListener();
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        swipe.onChildDraw(canvas, list, row, -300f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        swipe.onSwiped(row, ItemTouchHelper.LEFT);
        // The uncovered button's bounds, copied so later redraws cannot change the tap point.
        RectF delete = new RectF(swipe.getButtons().get(0).getBoundingRect());
        tap(list, delete.centerX(), delete.centerY());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm != null && confirm.isShowing());
        // Cancelling leaves the row in place for the second half of the test.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // a tap below the row closes it, so a tap where its button was opens nothing
        tap(list, delete.centerX(), row.itemView.getBottom() + 20);
        tap(list, delete.centerX(), delete.centerY());
        // The same dialog means the tap on the closed row's button opened no new one.
        assertSame(confirm, ShadowDialog.getLatestDialog());
        // The conversation was not deleted.
        assertEquals(1, list.getChildCount());
    }

    /** A tap as the list gets it, at a point in the list's own coordinates (the raw ones are the window's) */
    private static void tap(RecyclerView list, float x, float y) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Built at window coordinates, so getRawX/Y are the window's, then shifted back so
            // getX/Y are the list's own.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + at[0], y + at[1], 0);
            event.offsetLocation(-at[0], -at[1]);
            list.dispatchTouchEvent(event);
            // Advances the clock between down and up so the gesture detector sees a tap and not an
            // instant event.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // a single tap is confirmed once no second one follows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private Fragment conversationsPage() {
        // The nav host's primary navigation fragment is the page on screen now.
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainNavHost)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** How many observers the LiveData holds, active or not */
    private static int observers(LiveData<?> data) throws Exception {
        // Reads LiveData's private observer map, because the public API reports only whether
        // observers exist. Its size counts active and inactive observers alike.
        Field field = LiveData.class.getDeclaredField("mObservers");
        field.setAccessible(true);
        return ((SafeIterableMap<?, ?>) field.get(data)).size();
    }
}
