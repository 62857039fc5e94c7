/*
 * Checks the SQLite wrappers: each one runs the statement on a real database and reports it to the
 * SQLiteTracker listeners with the database path, the statement and a third value. The test adds a
 * collecting listener, runs a CREATE, an insert and a compiled UPDATE through the wrappers, then
 * removes the listener and checks the three records in call order.
 */
package com.cyrarix.sdk.instrumentation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.cyrarix.sdk.monitors.sqlite.SQLiteTracker;
import com.cyrarix.sdk.monitors.sqlite.model.SqlStatement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SQLite wrappers run the app's statement and record it, with its database and bind args.
 */
@RunWith(RobolectricTestRunner.class)
public class SQLiteInstrumentTest {
  @Test
  public void recordsTheStatementsItRuns() {
    List<Object[]> recorded = new ArrayList<>();
    // Keeps each callback's three arguments in call order; only the path and the statement are
    // checked.
    SQLiteTracker.Listener listener = (path, statement, ns) -> recorded.add(new Object[]{path, statement, ns});
    SQLiteTracker.getInstance().addListener(listener);
    SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("notes.db", 0, null);

    SQLiteInstrument.execSQL(db, "CREATE TABLE notes (id INTEGER, text TEXT)");
    ContentValues values = new ContentValues();
    values.put("id", 1);
    // insert reports the SQL it builds from the ContentValues. With one column this is INSERT INTO
    // notes(id) VALUES (?).
    SQLiteInstrument.insert(db, "notes", null, values);
    SQLiteStatement update = db.compileStatement("UPDATE notes SET text = ? WHERE id = ?");
    update.bindString(1, "milk");
    update.bindLong(2, 1);
    // The wrapper returns the wrapped statement's row count: the single row inserted with id 1 is
    // updated.
    assertEquals(1, SQLiteInstrument.executeUpdateDeleteStatement(update));
    // Removed before the checks, because the tracker is a singleton and the listener would
    // otherwise collect statements from other tests.
    SQLiteTracker.getInstance().removeListener(listener);

    assertEquals(3, recorded.size());
    assertTrue(((String) recorded.get(0)[0]).endsWith("notes.db"));
    assertEquals("CREATE TABLE notes (id INTEGER, text TEXT)", ((SqlStatement) recorded.get(0)[1]).sql);
    assertEquals("INSERT INTO notes(id) VALUES (?)", ((SqlStatement) recorded.get(1)[1]).sql);
    SqlStatement updated = (SqlStatement) recorded.get(2)[1];
    // The compiled statement is reported with the same database path as the calls made on the
    // database itself.
    assertEquals(recorded.get(0)[0], recorded.get(2)[0]);
    assertEquals("UPDATE notes SET text = ? WHERE id = ?", updated.sql);
    // Bind args are recorded as bound: bindLong stores a Long, so 1L is expected, not 1.
    assertArrayEquals(new Object[]{"milk", 1L}, updated.args);
  }
}
