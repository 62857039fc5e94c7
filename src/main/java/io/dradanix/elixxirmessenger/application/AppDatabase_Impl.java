/*
 * Defines the Room database that stores contacts, conversations, conversation members, messages,
 * profiles, transactions and sessions. It creates seven tables with their indexes and foreign
 * keys, drops them, and checks an existing file against the expected shape of each table.
 * createOpenHelper wraps these steps in a RoomOpenHelper and passes it to the configured SQLite
 * helper factory, so the steps run when that helper creates, opens or migrates the file. onOpen
 * stores the open database in mDatabase, turns on foreign keys and prepares the invalidation
 * tracker, whose table list comes from createInvalidationTracker. Four getters each create one DAO
 * lazily on first use, pass it this database and share it afterwards.
 */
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

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Room's concrete database class. The schema steps live in createOpenHelper, and the four DAO
 * fields below are filled on demand by the getters at the end of the class.
 */
public final class AppDatabase_Impl extends AppDatabase {

  /**
   * Each DAO field starts null and its getter sets it once. Because the field is volatile, a
   * thread that takes the unlocked path in the getter still sees a fully published reference.
   */
  public volatile ContactDao _contactDao;

  public volatile ConversationDao _conversationDao;

  public volatile MessageDao _messageDao;

  public volatile ConversationMemberDao _conversationMemberDao;

  /**
   * Builds the open helper without touching the database file. RoomOpenHelper calls the delegate's
   * create, open, migrate and validate steps later, when the returned helper opens the file. The 3
   * handed to the Delegate is its schema version.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The anonymous RoomOpenHelper.Delegate holds the schema steps. The SQL in createAllTables, the
    // drop list in dropAllTables, the expectations in onValidateSchema and the table list in
    // createInvalidationTracker() must all describe the same seven tables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs on a brand-new database, so it must leave behind exactly what onValidateSchema
      // expects for each of the seven tables, plus room_master_table.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every step runs its SQL through the database it is handed.
        final SupportSQLiteDatabase _frameworkDb = _db;
        // IF NOT EXISTS makes a rerun harmless, but it never alters an existing table whose
        // columns differ. Such a table is only caught by the comparison in onValidateSchema.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `Contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `username` TEXT NOT NULL, `email` TEXT NOT NULL, `dradanix_id` TEXT NOT NULL, `state` TEXT NOT NULL, `gradient_number` INTEGER NOT NULL)");
        // The unique index allows at most one Contacts row per dradanix_id.
        _frameworkDb.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Contacts_dradanix_id` ON `Contacts` (`dradanix_id`)");
        // Conversation has no foreign keys of its own but is the parent of both
        // ConversationMembers and Message. With AUTOINCREMENT, SQLite does not give a deleted
        // conversation's id to a new auto-assigned row, so an old conversation_id does not
        // silently come to mean another conversation.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `username` TEXT NOT NULL, `last_msg` TEXT NOT NULL, `is_unread` INTEGER NOT NULL, `last_msg_timestamp` INTEGER NOT NULL, `gradient_number` INTEGER NOT NULL)");
        // ON DELETE CASCADE removes a conversation's member rows with it, but only on a connection
        // where onOpen has turned foreign_keys on.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `ConversationMembers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `conversation_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, FOREIGN KEY(`conversation_id`) REFERENCES `Conversation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index is unique on user_id alone, so a user_id can appear in only one
        // ConversationMembers row across all conversations. For example, adding user 7 to
        // conversation 1 and then to conversation 2 makes the second insert break the unique
        // constraint, and what follows depends on the insert's conflict rule.
        _frameworkDb.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ConversationMembers_user_id` ON `ConversationMembers` (`user_id`)");
        // A plain index on conversation_id serves lookups of members by conversation and lets the
        // CASCADE delete find child rows without scanning the whole table.
        _frameworkDb.execSQL("CREATE INDEX IF NOT EXISTS `index_ConversationMembers_conversation_id` ON `ConversationMembers` (`conversation_id`)");
        // Message rows also cascade away with their conversation. sender_id and recipient_id have
        // no foreign key, so SQLite checks neither of them against any table.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `conversation_id` INTEGER NOT NULL, `msg_text` TEXT NOT NULL, `recipient_id` INTEGER NOT NULL, `sender_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `send_status` TEXT NOT NULL, FOREIGN KEY(`conversation_id`) REFERENCES `Conversation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // None of the three Message indexes is unique, so many messages may share a conversation,
        // a sender or a recipient.
        _frameworkDb.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_conversation_id` ON `Message` (`conversation_id`)");
        _frameworkDb.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_sender_id` ON `Message` (`sender_id`)");
        _frameworkDb.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_recipient_id` ON `Message` (`recipient_id`)");
        // Profiles has no indexes and no foreign keys. Unlike Contacts, its dradanix_id is not
        // unique, so two profiles may hold the same value.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `Profiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `username` TEXT NOT NULL, `dradanix_id` TEXT NOT NULL, `registration_code` TEXT NOT NULL, `is_active` INTEGER NOT NULL)");
        // Both party columns reference Contacts with NO ACTION. With foreign keys on, deleting a
        // contact that any transaction names as sender or recipient makes that DELETE fail,
        // because nothing cascades. Those transactions have to be removed first.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `Transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `memo` TEXT NOT NULL, `payment_amount` INTEGER NOT NULL, `recipient_id` INTEGER NOT NULL, `sender_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, FOREIGN KEY(`recipient_id`) REFERENCES `Contacts`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`sender_id`) REFERENCES `Contacts`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _frameworkDb.execSQL("CREATE INDEX IF NOT EXISTS `index_Transactions_recipient_id` ON `Transactions` (`recipient_id`)");
        _frameworkDb.execSQL("CREATE INDEX IF NOT EXISTS `index_Transactions_sender_id` ON `Transactions` (`sender_id`)");
        // profile_id is indexed but has no foreign key. SQLite therefore does not check that it
        // names a Profiles row, and deleting a profile leaves its sessions in place.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `Sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `session_data` TEXT NOT NULL, `profile_id` INTEGER NOT NULL)");
        _frameworkDb.execSQL("CREATE INDEX IF NOT EXISTS `index_Sessions_profile_id` ON `Sessions` (`profile_id`)");
        // Room's own bookkeeping table. It is not among the tables checked by onValidateSchema or
        // listed for the invalidation tracker.
        _frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so reruns overwrite it instead of
        // adding rows. This hash string is the same literal passed as the first hash to
        // RoomOpenHelper below, and the two must be changed together.
        _frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b425eb1f71ddfa1e9cfa9876fa4cec52')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _frameworkDb = _db;
        // Drops exactly the tables created in createAllTables. room_master_table is not in this list.
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `Contacts`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `Conversation`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `ConversationMembers`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `Message`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `Profiles`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `Transactions`");
        _frameworkDb.execSQL("DROP TABLE IF EXISTS `Sessions`");
        // mCallbacks is read from the enclosing database and may be null, in which case the loop
        // is skipped.
        final List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          // The callbacks have no work here; null entries are still rejected.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            if (_callbacks.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      // Runs right after createAllTables on a new file and does no schema work of its own.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        final List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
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
      // here before the invalidation tracker and the callbacks run, so their writes are already
      // checked and the CASCADE rules apply.
      @Override
      protected void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set to this database before any other step in onOpen uses it.
        AppDatabase_Impl.this.mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection for the seven tables named in
        // createInvalidationTracker. This happens before any callback's onOpen receives the
        // database.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // Unlike dropAllTables and onCreate, this loop calls every callback. A null entry
            // therefore fails here with a NullPointerException.
            _callbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations run. This schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing runs after a migration here. The migrated file is still checked by
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected shape of each table with what TableInfo.read reads back from the
      // database, in the same order as the creation. It stops at the first mismatch, so later
      // tables go unchecked.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns are keyed by name, so the order of the put calls does not matter. The
        // capacity passed to each map and set equals the number of entries added to it.
        final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(6);
        // The arguments follow the CREATE TABLE text in createAllTables. id is the only column given false and
        // 1, matching it being the only column without NOT NULL and the primary key.
        _columnsContacts.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        // The null argument means no DEFAULT value is expected, matching that no CREATE TABLE in
        // createAllTables has a DEFAULT clause.
        _columnsContacts.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
        _columnsContacts.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsContacts.put("dradanix_id", new TableInfo.Column("dradanix_id", "TEXT", true, 0, null, 1));
        _columnsContacts.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
        _columnsContacts.put("gradient_number", new TableInfo.Column("gradient_number", "INTEGER", true, 0, null, 1));
        // Contacts expects no foreign keys. The empty set still takes part in the comparison, so a
        // key added in the SQL but not listed here makes validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(1);
        // The true flag must match the UNIQUE in the CREATE INDEX text. A non-unique index with
        // the same name and column would not compare equal.
        _indicesContacts.add(new TableInfo.Index("index_Contacts_dradanix_id", true, Arrays.asList("dradanix_id")));
        final TableInfo _infoContacts = new TableInfo("Contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        // TableInfo.read reports the columns, keys and indexes the file actually holds, so the
        // check compares against the real table, not against the SQL in createAllTables.
        final TableInfo _existingContacts = TableInfo.read(_db, "Contacts");
        if (! _infoContacts.equals(_existingContacts)) {
          // The false result carries both descriptions, and RoomOpenHelper treats it as a failure
          // that stops the open with this text in its message.
          return new RoomOpenHelper.ValidationResult(false, "Contacts(io.dradanix.elixxirmessenger.data.room.model.Contacts).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        // Conversation expects no indexes and no foreign keys. Its children point at it, not the
        // other way round.
        final HashMap<String, TableInfo.Column> _columnsConversation = new HashMap<String, TableInfo.Column>(6);
        _columnsConversation.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsConversation.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
        _columnsConversation.put("last_msg", new TableInfo.Column("last_msg", "TEXT", true, 0, null, 1));
        _columnsConversation.put("is_unread", new TableInfo.Column("is_unread", "INTEGER", true, 0, null, 1));
        _columnsConversation.put("last_msg_timestamp", new TableInfo.Column("last_msg_timestamp", "INTEGER", true, 0, null, 1));
        _columnsConversation.put("gradient_number", new TableInfo.Column("gradient_number", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversation = new TableInfo("Conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
        final TableInfo _existingConversation = TableInfo.read(_db, "Conversation");
        if (! _infoConversation.equals(_existingConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "Conversation(io.dradanix.elixxirmessenger.data.room.model.Conversation).\n"
                  + " Expected:\n" + _infoConversation + "\n"
                  + " Found:\n" + _existingConversation);
        }
        // Four columns, one foreign key and two indexes, in the same shape as the
        // ConversationMembers SQL.
        final HashMap<String, TableInfo.Column> _columnsConversationMembers = new HashMap<String, TableInfo.Column>(4);
        _columnsConversationMembers.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsConversationMembers.put("conversation_id", new TableInfo.Column("conversation_id", "INTEGER", true, 0, null, 1));
        _columnsConversationMembers.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        _columnsConversationMembers.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationMembers = new HashSet<TableInfo.ForeignKey>(1);
        // The actions are listed as delete action first, then update action, matching ON UPDATE NO
        // ACTION ON DELETE CASCADE in createAllTables.
        _foreignKeysConversationMembers.add(new TableInfo.ForeignKey("Conversation", "CASCADE", "NO ACTION", Arrays.asList("conversation_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesConversationMembers = new HashSet<TableInfo.Index>(2);
        // user_id is expected to be unique and conversation_id is not. Swapping these flags would
        // make a correctly created table fail validation.
        _indicesConversationMembers.add(new TableInfo.Index("index_ConversationMembers_user_id", true, Arrays.asList("user_id")));
        _indicesConversationMembers.add(new TableInfo.Index("index_ConversationMembers_conversation_id", false, Arrays.asList("conversation_id")));
        final TableInfo _infoConversationMembers = new TableInfo("ConversationMembers", _columnsConversationMembers, _foreignKeysConversationMembers, _indicesConversationMembers);
        final TableInfo _existingConversationMembers = TableInfo.read(_db, "ConversationMembers");
        if (! _infoConversationMembers.equals(_existingConversationMembers)) {
          return new RoomOpenHelper.ValidationResult(false, "ConversationMembers(io.dradanix.elixxirmessenger.data.room.model.ConversationMembers).\n"
                  + " Expected:\n" + _infoConversationMembers + "\n"
                  + " Found:\n" + _existingConversationMembers);
        }
        // Message has seven columns, and each one is NOT NULL except the primary key.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(7);
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsMessage.put("conversation_id", new TableInfo.Column("conversation_id", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("msg_text", new TableInfo.Column("msg_text", "TEXT", true, 0, null, 1));
        _columnsMessage.put("recipient_id", new TableInfo.Column("recipient_id", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("sender_id", new TableInfo.Column("sender_id", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("send_status", new TableInfo.Column("send_status", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(1);
        // Same parent table, columns and actions as the ConversationMembers key, so a
        // conversation's messages and members are removed together.
        _foreignKeysMessage.add(new TableInfo.ForeignKey("Conversation", "CASCADE", "NO ACTION", Arrays.asList("conversation_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(3);
        _indicesMessage.add(new TableInfo.Index("index_Message_conversation_id", false, Arrays.asList("conversation_id")));
        _indicesMessage.add(new TableInfo.Index("index_Message_sender_id", false, Arrays.asList("sender_id")));
        _indicesMessage.add(new TableInfo.Index("index_Message_recipient_id", false, Arrays.asList("recipient_id")));
        final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "Message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "Message(io.dradanix.elixxirmessenger.data.room.model.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // Profiles, like Conversation, expects empty key and index sets.
        final HashMap<String, TableInfo.Column> _columnsProfiles = new HashMap<String, TableInfo.Column>(5);
        _columnsProfiles.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsProfiles.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
        _columnsProfiles.put("dradanix_id", new TableInfo.Column("dradanix_id", "TEXT", true, 0, null, 1));
        _columnsProfiles.put("registration_code", new TableInfo.Column("registration_code", "TEXT", true, 0, null, 1));
        _columnsProfiles.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfiles = new TableInfo("Profiles", _columnsProfiles, _foreignKeysProfiles, _indicesProfiles);
        final TableInfo _existingProfiles = TableInfo.read(_db, "Profiles");
        if (! _infoProfiles.equals(_existingProfiles)) {
          return new RoomOpenHelper.ValidationResult(false, "Profiles(io.dradanix.elixxirmessenger.data.room.model.Profiles).\n"
                  + " Expected:\n" + _infoProfiles + "\n"
                  + " Found:\n" + _existingProfiles);
        }
        // Six columns, two foreign keys to Contacts and two plain indexes, as in the Transactions
        // SQL.
        final HashMap<String, TableInfo.Column> _columnsTransactions = new HashMap<String, TableInfo.Column>(6);
        _columnsTransactions.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsTransactions.put("memo", new TableInfo.Column("memo", "TEXT", true, 0, null, 1));
        _columnsTransactions.put("payment_amount", new TableInfo.Column("payment_amount", "INTEGER", true, 0, null, 1));
        _columnsTransactions.put("recipient_id", new TableInfo.Column("recipient_id", "INTEGER", true, 0, null, 1));
        _columnsTransactions.put("sender_id", new TableInfo.Column("sender_id", "INTEGER", true, 0, null, 1));
        _columnsTransactions.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactions = new HashSet<TableInfo.ForeignKey>(2);
        // The two keys share their target table and actions but differ in the referencing column,
        // so the HashSet keeps both entries. Each matches one FOREIGN KEY clause in
        // createAllTables.
        _foreignKeysTransactions.add(new TableInfo.ForeignKey("Contacts", "NO ACTION", "NO ACTION", Arrays.asList("recipient_id"), Arrays.asList("id")));
        _foreignKeysTransactions.add(new TableInfo.ForeignKey("Contacts", "NO ACTION", "NO ACTION", Arrays.asList("sender_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTransactions = new HashSet<TableInfo.Index>(2);
        _indicesTransactions.add(new TableInfo.Index("index_Transactions_recipient_id", false, Arrays.asList("recipient_id")));
        _indicesTransactions.add(new TableInfo.Index("index_Transactions_sender_id", false, Arrays.asList("sender_id")));
        final TableInfo _infoTransactions = new TableInfo("Transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions);
        final TableInfo _existingTransactions = TableInfo.read(_db, "Transactions");
        if (! _infoTransactions.equals(_existingTransactions)) {
          return new RoomOpenHelper.ValidationResult(false, "Transactions(io.dradanix.elixxirmessenger.data.room.model.Transactions).\n"
                  + " Expected:\n" + _infoTransactions + "\n"
                  + " Found:\n" + _existingTransactions);
        }
        // Sessions expects its profile_id index but no foreign key, matching the SQL.
        final HashMap<String, TableInfo.Column> _columnsSessions = new HashMap<String, TableInfo.Column>(3);
        _columnsSessions.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsSessions.put("session_data", new TableInfo.Column("session_data", "TEXT", true, 0, null, 1));
        _columnsSessions.put("profile_id", new TableInfo.Column("profile_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessions = new HashSet<TableInfo.Index>(1);
        _indicesSessions.add(new TableInfo.Index("index_Sessions_profile_id", false, Arrays.asList("profile_id")));
        final TableInfo _infoSessions = new TableInfo("Sessions", _columnsSessions, _foreignKeysSessions, _indicesSessions);
        final TableInfo _existingSessions = TableInfo.read(_db, "Sessions");
        if (! _infoSessions.equals(_existingSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "Sessions(io.dradanix.elixxirmessenger.data.room.model.Sessions).\n"
                  + " Expected:\n" + _infoSessions + "\n"
                  + " Found:\n" + _existingSessions);
        }
        // Reached only when all seven tables matched. A true result with no message lets the open
        // go on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b425eb1f71ddfa1e9cfa9876fa4cec52", "4653b7b20a9b0d212ce6ef7f4d916975");
    // The configuration supplies the context, the file name and the helper factory that were
    // chosen when the database was built.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A missing context is rejected before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The builder ties the file name to the RoomOpenHelper callback. A null name gives an
    // in-memory database under SupportSQLiteOpenHelper's rules.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(_name)
        .callback(_openCallback)
        .build();
    // The helper that the factory builds runs the schema steps through _openCallback when it opens
    // the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the same seven tables as createAllTables. There are no views or shadow tables, so both maps stay
   * empty.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are told only about changes to tables named here. A table added to createAllTables
    // but left off this list would not invalidate the queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Contacts","Conversation","ConversationMembers","Message","Profiles","Transactions","Sessions");
  }

  /**
   * Double-checked locking. The unlocked read returns an existing DAO cheaply, and the repeated
   * check under the lock makes sure that two threads racing on first use still create only one
   * ContactDaoImpl.
   */
  @Override
  public ContactDao getContactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      // All four getters lock on this same database object, so the first-time creation of
      // different DAOs is serialized as well.
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDaoImpl(this);
        }
        return _contactDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as getContactDao, for the conversation member DAO.
   */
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

  /**
   * Same pattern as getContactDao. Once the field is set this getter never replaces it, so every
   * caller shares one MessageDaoImpl.
   */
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

  /**
   * Same pattern again, holding the same lock on this that the other three getters use.
   */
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
