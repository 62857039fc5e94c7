/*
 * Opens the app's Room database through DatabaseModule.provideDatabase and uses it only via
 * ConversationRepository. The first test takes a fresh database through a pending contact, its
 * activation, a new conversation and a second message, then checks the schema version. The second
 * test writes a version-1 file by hand under the same name and expects provideDatabase to migrate
 * it to version 3 with its rows still readable.
 */
package app.di;

import android.app.Application;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.client.ConversationRepository;
import app.data.dao.ContactDaoImpl;
import app.data.dao.ContactInsertCall;
import app.data.dao.MessageListLoader;
import app.data.entity.Contact;
import app.data.entity.Conversation;
import app.data.entity.Message;
import app.data.types.MessageStatus;
import io.dradanix.elixxirmessenger.application.AppDatabase;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The database as the app opens it (DatabaseModule.provideDatabase, file dradanixDB), used through
 * ConversationRepository.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseModuleTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /** Room refuses queries on the main thread, which is the test's thread here. */
  private static <T> T io(Callable<T> work) {
    // blockingGet waits on the calling thread and rethrows any failure there.
    return Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet();
  }

  private static List<Message> messages(ConversationRepository repo, long conversationId) {
    // The factory's DataSource is read directly: loadRange(0, 10) returns up to the first 10 rows,
    // so a size of 2 means exactly two messages.
    return io(() -> ((MessageListLoader) repo.getMessageList(conversationId).create()).loadRange(0, 10));
  }

  @Test
  public void opensAtVersion3AndAContactBecomesActiveWithItsConversation() {
    AppDatabase db = new DatabaseModule().provideDatabase(app);
    ConversationRepository repo = new ConversationRepository(db);

    // Adding a contact stores it as pending (SendEmptyPingMapper); the friend's answer activates it.
    Contact pending = new Contact(null, "bob", "bob", "Ym9i\n", "pending", 3);
    io(new ContactInsertCall((ContactDaoImpl) repo.getContactDao(), pending));
    // Read back because pending has a null id; stored carries the generated one used for the
    // conversation.
    Contact stored = io(() -> repo.getContactByDradanixId("Ym9i\n").blockingGet());
    assertEquals("pending", stored.state);
    // 1 is the number of rows updated: exactly the one contact with this id.
    assertEquals(1, (int) io(() -> repo.updateContactStateWithDradanixIdSingle("active", "Ym9i\n").blockingGet()));
    assertEquals("active", io(() -> repo.getContactByDradanixId("Ym9i\n").blockingGet()).state);

    // Creates the conversation with a first message "hi" at 1000, which messages() returns first.
    repo.createConversation(stored, 1000L, "hi", stored.id, -1L, MessageStatus.SENT, null)
        .subscribeOn(Schedulers.io()).blockingGet();
    // Adds "hello" at 2000 as RECEIVED; it becomes the conversation's lastMsg.
    assertEquals(1, (int) repo.sendToConversation(stored.id, "hello", 2000L, MessageStatus.RECEIVED, 1).blockingGet());

    List<Conversation> conversations = repo.getConversations().blockingFirst();
    assertEquals(1, conversations.size());
    assertEquals("hello", conversations.get(0).lastMsg);
    List<Message> messages = messages(repo, conversations.get(0).id);
    // Two rows: "hi" from the conversation's creation, then the RECEIVED "hello".
    assertEquals(2, messages.size());
    assertEquals("hi", messages.get(0).msg);
    assertEquals(MessageStatus.RECEIVED.name(), messages.get(1).sendStatus);
    // The version Room recorded in the file after opening it.
    assertEquals(3, io(() -> db.getOpenHelper().getReadableDatabase().getVersion()).intValue());
  }

  @Test
  public void migratesAVersion1DatabaseTo3KeepingItsRows() {
    // Version 1 as the migrations imply: Message and Contacts without their key and index,
    // ConversationMembers without its key; the other tables as version 3 has them.
    SupportSQLiteOpenHelper v1 = new FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(app).name("dradanixDB")
            .callback(new SupportSQLiteOpenHelper.Callback(1) {
              // Creates the schema and rows when the helper opens a file that has none.
              @Override
              public void onCreate(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE Contacts (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT NOT NULL, email TEXT NOT NULL, dradanix_id TEXT NOT NULL, state TEXT NOT NULL, gradient_number INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE Conversation (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT NOT NULL, last_msg TEXT NOT NULL, is_unread INTEGER NOT NULL, last_msg_timestamp INTEGER NOT NULL, gradient_number INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE ConversationMembers (id INTEGER PRIMARY KEY AUTOINCREMENT, conversation_id INTEGER NOT NULL, user_id INTEGER NOT NULL, timestamp INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE Message (id INTEGER PRIMARY KEY AUTOINCREMENT, conversation_id INTEGER NOT NULL, msg_text TEXT NOT NULL, recipient_id INTEGER NOT NULL, sender_id INTEGER NOT NULL, timestamp INTEGER NOT NULL, send_status TEXT NOT NULL)");
                db.execSQL("CREATE TABLE Profiles (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT NOT NULL, dradanix_id TEXT NOT NULL, registration_code TEXT NOT NULL, is_active INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE Transactions (id INTEGER PRIMARY KEY AUTOINCREMENT, memo TEXT NOT NULL, payment_amount INTEGER NOT NULL, recipient_id INTEGER NOT NULL, sender_id INTEGER NOT NULL, timestamp INTEGER NOT NULL, FOREIGN KEY(recipient_id) REFERENCES Contacts(id) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(sender_id) REFERENCES Contacts(id) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX index_Transactions_recipient_id ON Transactions (recipient_id)");
                db.execSQL("CREATE INDEX index_Transactions_sender_id ON Transactions (sender_id)");
                db.execSQL("CREATE TABLE Sessions (id INTEGER PRIMARY KEY AUTOINCREMENT, session_data TEXT NOT NULL, profile_id INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX index_Sessions_profile_id ON Sessions (profile_id)");
                // One row per linked table: contact 1, its conversation 1, a member joining them,
                // and a message in that conversation; the assertions after migration read each one
                // back.
                db.execSQL("INSERT INTO Contacts VALUES (1, 'bob', 'bob', 'Ym9i', 'active', 3)");
                db.execSQL("INSERT INTO Conversation VALUES (1, 'bob', 'hi', 1, 1000, 3)");
                db.execSQL("INSERT INTO ConversationMembers VALUES (1, 1, 1, 1000)");
                db.execSQL("INSERT INTO Message VALUES (1, 1, 'hi', -1, 1, 1000, 'RECEIVED')");
              }

              @Override
              public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
              }
            }).build());
    // Opening forces onCreate to run; closing frees the file before Room opens it under the same
    // name.
    v1.getWritableDatabase();
    v1.close();

    // Finds the version-1 file and must migrate it; losing rows would fail the reads below.
    AppDatabase db = new DatabaseModule().provideDatabase(app);
    ConversationRepository repo = new ConversationRepository(db);
    assertEquals(3, io(() -> db.getOpenHelper().getReadableDatabase().getVersion()).intValue());
    // The contact survives migration under its original id string.
    assertEquals("bob", io(() -> repo.getContactByDradanixId("Ym9i").blockingGet()).username);
    // The member row with user_id 1 still points at conversation 1.
    assertEquals(1L, io(() -> repo.getConvoMemberFromUserId(1L).blockingGet()).conversationId);
    assertEquals("hi", messages(repo, 1L).get(0).msg);
    // The conversation row keeps its last message too.
    assertEquals("hi", repo.getConversations().blockingFirst().get(0).lastMsg);
  }
}
