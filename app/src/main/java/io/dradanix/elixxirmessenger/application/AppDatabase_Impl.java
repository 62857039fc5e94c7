package io.dradanix.elixxirmessenger.application;

import android.content.Context;

import app.data.dao.ContactDao;
import app.data.dao.ContactDaoImpl;
import app.data.dao.ConversationDao;
import app.data.dao.ConversationDaoImpl;
import app.data.dao.ConversationMemberDao;
import app.data.dao.ConversationMemberDaoImpl;
import app.data.dao.MessageDao;
import io.dradanix.elixxirmessenger.data.room.dao.MessageDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import t.w.g_2;
import t.w.j;

/**
 * Concrete database: creates, drops and checks the seven tables Contacts, Conversation,
 * ConversationMembers, Message, Profiles, Transactions and Sessions, and hands out one lazily
 * built DAO of each shown kind per instance.
 */
public final class AppDatabase_Impl extends AppDatabase {

  /**
   * The DAO fields are volatile so that the unlocked read in each getter never sees a DAO whose
   * construction another thread has not finished.
   */
  public volatile ContactDao _contactDao;

  public volatile ConversationDao _conversationDao;

  public volatile MessageDao _messageDao;

  public volatile ConversationMemberDao _conversationMemberDao;

  @Override
  public t.y.a.c a(t.w.a configuration) {
    // The anonymous j.a holds the schema steps. The SQL in a, the drop list in b, the expectations
    // in g and the table list in d() must all describe the same seven tables.
    final j _openCallback = new j(configuration, new j.a(3) {
      @Override
      public void a(t.y.a.b _db) {
        // Every step casts to t.y.a.f.a and runs SQL through its field e. Any other t.y.a.b
        // implementation fails here with a ClassCastException.
        final t.y.a.f.a _frameworkDb = (t.y.a.f.a) _db;
        // IF NOT EXISTS makes a rerun harmless, but it never alters an existing table whose
        // columns differ. Such a table is only caught by the comparison in g.
        _frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS `Contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `username` TEXT NOT NULL, `email` TEXT NOT NULL, `dradanix_id` TEXT NOT NULL, `state` TEXT NOT NULL, `gradient_number` INTEGER NOT NULL)");
        // The unique index allows at most one Contacts row per dradanix_id.
        _frameworkDb.e.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Contacts_dradanix_id` ON `Contacts` (`dradanix_id`)");
        _frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `username` TEXT NOT NULL, `last_msg` TEXT NOT NULL, `is_unread` INTEGER NOT NULL, `last_msg_timestamp` INTEGER NOT NULL, `gradient_number` INTEGER NOT NULL)");
        // ON DELETE CASCADE removes a conversation's member rows with it, but only on a connection
        // where d has turned foreign_keys on.
        _frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS `ConversationMembers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `conversation_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, FOREIGN KEY(`conversation_id`) REFERENCES `Conversation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index is unique, so a given user_id can appear in only one ConversationMembers row
        // across all conversations.
        _frameworkDb.e.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ConversationMembers_user_id` ON `ConversationMembers` (`user_id`)");
        _frameworkDb.e.execSQL("CREATE INDEX IF NOT EXISTS `index_ConversationMembers_conversation_id` ON `ConversationMembers` (`conversation_id`)");
        // Message rows cascade away with their conversation. sender_id and recipient_id are only
        // indexed, so SQLite never checks them against another table.
        _frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `conversation_id` INTEGER NOT NULL, `msg_text` TEXT NOT NULL, `recipient_id` INTEGER NOT NULL, `sender_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `send_status` TEXT NOT NULL, FOREIGN KEY(`conversation_id`) REFERENCES `Conversation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _frameworkDb.e.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_conversation_id` ON `Message` (`conversation_id`)");
        _frameworkDb.e.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_sender_id` ON `Message` (`sender_id`)");
        _frameworkDb.e.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_recipient_id` ON `Message` (`recipient_id`)");
        _frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS `Profiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `username` TEXT NOT NULL, `dradanix_id` TEXT NOT NULL, `registration_code` TEXT NOT NULL, `is_active` INTEGER NOT NULL)");
        // Both references use NO ACTION. With foreign_keys on, deleting a Contacts row that a
        // transaction still names as sender or recipient fails.
        _frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS `Transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `memo` TEXT NOT NULL, `payment_amount` INTEGER NOT NULL, `recipient_id` INTEGER NOT NULL, `sender_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, FOREIGN KEY(`recipient_id`) REFERENCES `Contacts`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`sender_id`) REFERENCES `Contacts`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _frameworkDb.e.execSQL("CREATE INDEX IF NOT EXISTS `index_Transactions_recipient_id` ON `Transactions` (`recipient_id`)");
        _frameworkDb.e.execSQL("CREATE INDEX IF NOT EXISTS `index_Transactions_sender_id` ON `Transactions` (`sender_id`)");
        // profile_id is indexed but is not a foreign key, so a session may name a profile that
        // does not exist.
        _frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS `Sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `session_data` TEXT NOT NULL, `profile_id` INTEGER NOT NULL)");
        _frameworkDb.e.execSQL("CREATE INDEX IF NOT EXISTS `index_Sessions_profile_id` ON `Sessions` (`profile_id`)");
        _frameworkDb.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so reruns overwrite it instead of
        // adding rows. This hash string is the same literal passed as the first hash to j below,
        // and the two must be changed together.
        _frameworkDb.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b425eb1f71ddfa1e9cfa9876fa4cec52')");
      }

      @Override
      public void b(t.y.a.b _db) {
        final t.y.a.f.a _frameworkDb = (t.y.a.f.a) _db;
        // Drops exactly the tables created in a. room_master_table is not in this list.
        _frameworkDb.e.execSQL("DROP TABLE IF EXISTS `Contacts`");
        _frameworkDb.e.execSQL("DROP TABLE IF EXISTS `Conversation`");
        _frameworkDb.e.execSQL("DROP TABLE IF EXISTS `ConversationMembers`");
        _frameworkDb.e.execSQL("DROP TABLE IF EXISTS `Message`");
        _frameworkDb.e.execSQL("DROP TABLE IF EXISTS `Profiles`");
        _frameworkDb.e.execSQL("DROP TABLE IF EXISTS `Transactions`");
        _frameworkDb.e.execSQL("DROP TABLE IF EXISTS `Sessions`");
        final List<t.w.i.b> _callbacks = AppDatabase_Impl.this.h_3;
        if (_callbacks != null) {
          // The callbacks have no work here; null entries are still rejected.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            if (_callbacks.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void c(t.y.a.b _db) {
        final List<t.w.i.b> _callbacks = AppDatabase_Impl.this.h_3;
        if (_callbacks != null) {
          // The callbacks have no work here; null entries are still rejected.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            if (_callbacks.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      // Foreign key enforcement in SQLite is per connection and off by default. It is switched on
      // here before e.a and the callbacks run, so their writes are already checked and the CASCADE
      // rules apply.
      @Override
      public void d(t.y.a.b _db) {
        // a_4 is set to this database before any other step in d uses it.
        AppDatabase_Impl.this.a_4 = _db;
        ((t.y.a.f.a) _db).e.execSQL("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.this.e.a(_db);
        final List<t.w.i.b> _callbacks = AppDatabase_Impl.this.h_3;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // Unlike b and c, this loop calls every callback. A null entry therefore fails here
            // with a NullPointerException.
            _callbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void f(t.y.a.b _db) {
        t.w.s.b.a(_db);
      }

      @Override
      public void e(t.y.a.b _db) {
      }

      // Compares the expected shape of each table with what t.w.s.c.a reads back from the
      // database, in the same order as the creation. It stops at the first mismatch, so later
      // tables go unchecked.
      @Override
      public j.b g(t.y.a.b _db) {
        final HashMap<String, t.w.s.c.a> _columnsContacts = new HashMap<String, t.w.s.c.a>(6);
        // The arguments follow the CREATE TABLE text in a. id is the only column given false and
        // 1, matching it being the only column without NOT NULL and the primary key.
        _columnsContacts.put("id", new t.w.s.c.a("id", "INTEGER", false, 1, null, 1));
        _columnsContacts.put("username", new t.w.s.c.a("username", "TEXT", true, 0, null, 1));
        _columnsContacts.put("email", new t.w.s.c.a("email", "TEXT", true, 0, null, 1));
        _columnsContacts.put("dradanix_id", new t.w.s.c.a("dradanix_id", "TEXT", true, 0, null, 1));
        _columnsContacts.put("state", new t.w.s.c.a("state", "TEXT", true, 0, null, 1));
        _columnsContacts.put("gradient_number", new t.w.s.c.a("gradient_number", "INTEGER", true, 0, null, 1));
        final HashSet<t.w.s.c.b> _foreignKeysContacts = new HashSet<t.w.s.c.b>(0);
        final HashSet<t.w.s.c.d> _indicesContacts = new HashSet<t.w.s.c.d>(1);
        // The true flag matches CREATE UNIQUE INDEX. Plain indexes below are passed false.
        _indicesContacts.add(new t.w.s.c.d("index_Contacts_dradanix_id", true, Arrays.asList("dradanix_id")));
        final t.w.s.c _infoContacts = new t.w.s.c("Contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        final t.w.s.c _existingContacts = t.w.s.c.a(_db, "Contacts");
        // On mismatch the result carries both the expected and the found description in its
        // message, which is the only detail a caller gets about what differs.
        if (! _infoContacts.equals(_existingContacts)) {
          return new j.b(false, "Contacts(io.dradanix.elixxirmessenger.data.room.model.Contacts).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        final HashMap<String, t.w.s.c.a> _columnsConversation = new HashMap<String, t.w.s.c.a>(6);
        _columnsConversation.put("id", new t.w.s.c.a("id", "INTEGER", false, 1, null, 1));
        _columnsConversation.put("username", new t.w.s.c.a("username", "TEXT", true, 0, null, 1));
        _columnsConversation.put("last_msg", new t.w.s.c.a("last_msg", "TEXT", true, 0, null, 1));
        _columnsConversation.put("is_unread", new t.w.s.c.a("is_unread", "INTEGER", true, 0, null, 1));
        _columnsConversation.put("last_msg_timestamp", new t.w.s.c.a("last_msg_timestamp", "INTEGER", true, 0, null, 1));
        _columnsConversation.put("gradient_number", new t.w.s.c.a("gradient_number", "INTEGER", true, 0, null, 1));
        final HashSet<t.w.s.c.b> _foreignKeysConversation = new HashSet<t.w.s.c.b>(0);
        final HashSet<t.w.s.c.d> _indicesConversation = new HashSet<t.w.s.c.d>(0);
        final t.w.s.c _infoConversation = new t.w.s.c("Conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
        final t.w.s.c _existingConversation = t.w.s.c.a(_db, "Conversation");
        if (! _infoConversation.equals(_existingConversation)) {
          return new j.b(false, "Conversation(io.dradanix.elixxirmessenger.data.room.model.Conversation).\n"
                  + " Expected:\n" + _infoConversation + "\n"
                  + " Found:\n" + _existingConversation);
        }
        final HashMap<String, t.w.s.c.a> _columnsConversationMembers = new HashMap<String, t.w.s.c.a>(4);
        _columnsConversationMembers.put("id", new t.w.s.c.a("id", "INTEGER", false, 1, null, 1));
        _columnsConversationMembers.put("conversation_id", new t.w.s.c.a("conversation_id", "INTEGER", true, 0, null, 1));
        _columnsConversationMembers.put("user_id", new t.w.s.c.a("user_id", "INTEGER", true, 0, null, 1));
        _columnsConversationMembers.put("timestamp", new t.w.s.c.a("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<t.w.s.c.b> _foreignKeysConversationMembers = new HashSet<t.w.s.c.b>(1);
        // The actions are listed as delete action first, then update action, matching ON UPDATE NO
        // ACTION ON DELETE CASCADE in a.
        _foreignKeysConversationMembers.add(new t.w.s.c.b("Conversation", "CASCADE", "NO ACTION", Arrays.asList("conversation_id"), Arrays.asList("id")));
        final HashSet<t.w.s.c.d> _indicesConversationMembers = new HashSet<t.w.s.c.d>(2);
        _indicesConversationMembers.add(new t.w.s.c.d("index_ConversationMembers_user_id", true, Arrays.asList("user_id")));
        _indicesConversationMembers.add(new t.w.s.c.d("index_ConversationMembers_conversation_id", false, Arrays.asList("conversation_id")));
        final t.w.s.c _infoConversationMembers = new t.w.s.c("ConversationMembers", _columnsConversationMembers, _foreignKeysConversationMembers, _indicesConversationMembers);
        final t.w.s.c _existingConversationMembers = t.w.s.c.a(_db, "ConversationMembers");
        if (! _infoConversationMembers.equals(_existingConversationMembers)) {
          return new j.b(false, "ConversationMembers(io.dradanix.elixxirmessenger.data.room.model.ConversationMembers).\n"
                  + " Expected:\n" + _infoConversationMembers + "\n"
                  + " Found:\n" + _existingConversationMembers);
        }
        final HashMap<String, t.w.s.c.a> _columnsMessage = new HashMap<String, t.w.s.c.a>(7);
        _columnsMessage.put("id", new t.w.s.c.a("id", "INTEGER", false, 1, null, 1));
        _columnsMessage.put("conversation_id", new t.w.s.c.a("conversation_id", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("msg_text", new t.w.s.c.a("msg_text", "TEXT", true, 0, null, 1));
        _columnsMessage.put("recipient_id", new t.w.s.c.a("recipient_id", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("sender_id", new t.w.s.c.a("sender_id", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("timestamp", new t.w.s.c.a("timestamp", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("send_status", new t.w.s.c.a("send_status", "TEXT", true, 0, null, 1));
        final HashSet<t.w.s.c.b> _foreignKeysMessage = new HashSet<t.w.s.c.b>(1);
        _foreignKeysMessage.add(new t.w.s.c.b("Conversation", "CASCADE", "NO ACTION", Arrays.asList("conversation_id"), Arrays.asList("id")));
        final HashSet<t.w.s.c.d> _indicesMessage = new HashSet<t.w.s.c.d>(3);
        _indicesMessage.add(new t.w.s.c.d("index_Message_conversation_id", false, Arrays.asList("conversation_id")));
        _indicesMessage.add(new t.w.s.c.d("index_Message_sender_id", false, Arrays.asList("sender_id")));
        _indicesMessage.add(new t.w.s.c.d("index_Message_recipient_id", false, Arrays.asList("recipient_id")));
        final t.w.s.c _infoMessage = new t.w.s.c("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final t.w.s.c _existingMessage = t.w.s.c.a(_db, "Message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new j.b(false, "Message(io.dradanix.elixxirmessenger.data.room.model.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        final HashMap<String, t.w.s.c.a> _columnsProfiles = new HashMap<String, t.w.s.c.a>(5);
        _columnsProfiles.put("id", new t.w.s.c.a("id", "INTEGER", false, 1, null, 1));
        _columnsProfiles.put("username", new t.w.s.c.a("username", "TEXT", true, 0, null, 1));
        _columnsProfiles.put("dradanix_id", new t.w.s.c.a("dradanix_id", "TEXT", true, 0, null, 1));
        _columnsProfiles.put("registration_code", new t.w.s.c.a("registration_code", "TEXT", true, 0, null, 1));
        _columnsProfiles.put("is_active", new t.w.s.c.a("is_active", "INTEGER", true, 0, null, 1));
        final HashSet<t.w.s.c.b> _foreignKeysProfiles = new HashSet<t.w.s.c.b>(0);
        final HashSet<t.w.s.c.d> _indicesProfiles = new HashSet<t.w.s.c.d>(0);
        final t.w.s.c _infoProfiles = new t.w.s.c("Profiles", _columnsProfiles, _foreignKeysProfiles, _indicesProfiles);
        final t.w.s.c _existingProfiles = t.w.s.c.a(_db, "Profiles");
        if (! _infoProfiles.equals(_existingProfiles)) {
          return new j.b(false, "Profiles(io.dradanix.elixxirmessenger.data.room.model.Profiles).\n"
                  + " Expected:\n" + _infoProfiles + "\n"
                  + " Found:\n" + _existingProfiles);
        }
        final HashMap<String, t.w.s.c.a> _columnsTransactions = new HashMap<String, t.w.s.c.a>(6);
        _columnsTransactions.put("id", new t.w.s.c.a("id", "INTEGER", false, 1, null, 1));
        _columnsTransactions.put("memo", new t.w.s.c.a("memo", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("payment_amount", new t.w.s.c.a("payment_amount", "INTEGER", true, 0, null, 1));
        _columnsTransactions.put("recipient_id", new t.w.s.c.a("recipient_id", "INTEGER", true, 0, null, 1));
        _columnsTransactions.put("sender_id", new t.w.s.c.a("sender_id", "INTEGER", true, 0, null, 1));
        _columnsTransactions.put("timestamp", new t.w.s.c.a("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<t.w.s.c.b> _foreignKeysTransactions = new HashSet<t.w.s.c.b>(2);
        _foreignKeysTransactions.add(new t.w.s.c.b("Contacts", "NO ACTION", "NO ACTION", Arrays.asList("recipient_id"), Arrays.asList("id")));
        _foreignKeysTransactions.add(new t.w.s.c.b("Contacts", "NO ACTION", "NO ACTION", Arrays.asList("sender_id"), Arrays.asList("id")));
        final HashSet<t.w.s.c.d> _indicesTransactions = new HashSet<t.w.s.c.d>(2);
        _indicesTransactions.add(new t.w.s.c.d("index_Transactions_recipient_id", false, Arrays.asList("recipient_id")));
        _indicesTransactions.add(new t.w.s.c.d("index_Transactions_sender_id", false, Arrays.asList("sender_id")));
        final t.w.s.c _infoTransactions = new t.w.s.c("Transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions);
        final t.w.s.c _existingTransactions = t.w.s.c.a(_db, "Transactions");
        if (! _infoTransactions.equals(_existingTransactions)) {
          return new j.b(false, "Transactions(io.dradanix.elixxirmessenger.data.room.model.Transactions).\n"
                  + " Expected:\n" + _infoTransactions + "\n"
                  + " Found:\n" + _existingTransactions);
        }
        final HashMap<String, t.w.s.c.a> _columnsSessions = new HashMap<String, t.w.s.c.a>(3);
        _columnsSessions.put("id", new t.w.s.c.a("id", "INTEGER", false, 1, null, 1));
        _columnsSessions.put("session_data", new t.w.s.c.a("session_data", "TEXT", true, 0, null, 1));
        _columnsSessions.put("profile_id", new t.w.s.c.a("profile_id", "INTEGER", true, 0, null, 1));
        final HashSet<t.w.s.c.b> _foreignKeysSessions = new HashSet<t.w.s.c.b>(0);
        final HashSet<t.w.s.c.d> _indicesSessions = new HashSet<t.w.s.c.d>(1);
        _indicesSessions.add(new t.w.s.c.d("index_Sessions_profile_id", false, Arrays.asList("profile_id")));
        final t.w.s.c _infoSessions = new t.w.s.c("Sessions", _columnsSessions, _foreignKeysSessions, _indicesSessions);
        final t.w.s.c _existingSessions = t.w.s.c.a(_db, "Sessions");
        if (! _infoSessions.equals(_existingSessions)) {
          return new j.b(false, "Sessions(io.dradanix.elixxirmessenger.data.room.model.Sessions).\n"
                  + " Expected:\n" + _infoSessions + "\n"
                  + " Found:\n" + _existingSessions);
        }
        // Reached only when all seven tables match.
        return new j.b(true, null);
      }
    }, "b425eb1f71ddfa1e9cfa9876fa4cec52", "4653b7b20a9b0d212ce6ef7f4d916975");
    // The context is checked before anything is built, so a missing context throws
    // IllegalArgumentException and no helper is created.
    final Context _context = configuration.b;
    final String _name = configuration.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final t.y.a.c.b _sqliteConfig = new t.y.a.c.b(_context, _name, _openCallback, false);
    final t.y.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the same seven tables as a. There are no views or shadow tables, so both maps stay
   * empty.
   */
  @Override
  public g_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g_2(this, _shadowTablesMap, _viewTables, "Contacts","Conversation","ConversationMembers","Message","Profiles","Transactions","Sessions");
  }

  /**
   * Double-checked locking: the unlocked read avoids taking the lock once the DAO exists. The
   * second check inside the lock stops two threads that both saw null from building two instances.
   */
  @Override
  public ContactDao getContactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDaoImpl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public ConversationMemberDao getConversationMemberDao() {
    if (_conversationMemberDao != null) {
      return _conversationMemberDao;
    } else {
      synchronized(this) {
        if(_conversationMemberDao == null) {
          _conversationMemberDao = new ConversationMemberDaoImpl(this);
        }
        return _conversationMemberDao;
      }
    }
  }

  @Override
  public MessageDao getMessageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public ConversationDao getConversationDao() {
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDaoImpl(this);
        }
        return _conversationDao;
      }
    }
  }
}
