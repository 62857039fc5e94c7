/*
 * Runs a CREATE TABLE and an INSERT through SQLiteInstrument on a database in the app's storage,
 * then waits for a sqlite.statement event for each. The first event is checked for the database
 * path and the second for its bound arguments.
 */
package com.cyrarix.sdk.monitors;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.cyrarix.sdk.FrontEndTest;
import com.cyrarix.sdk.instrumentation.SQLiteInstrument;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The statements that the SQLite instrumentation records reach the front end as sqlite events.
 */
@RunWith(RobolectricTestRunner.class)
public class SQLiteMonitorTest extends FrontEndTest {

  @Test
  public void sendsEachRecordedStatement() {
    SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("notes.db", 0, null);
    SQLiteInstrument.execSQL(db, "CREATE TABLE note (text TEXT)");
    ContentValues values = new ContentValues();
    values.put("text", "first");
    // The inserted value should reach the event as the statement's args list ["first"].
    SQLiteInstrument.insert(db, "note", null, values);

    Map<?, ?> created = (Map<?, ?>) awaitEvent("sqlite.statement",
        e -> e.toString().contains("CREATE TABLE note")).get("payload");
    // The event names the database by the same path SQLiteDatabase reports.
    assertEquals(db.getPath(), created.get("database"));
    Map<?, ?> inserted = (Map<?, ?>) ((Map<?, ?>) awaitEvent("sqlite.statement",
        e -> e.toString().contains("INSERT")).get("payload")).get("statement");
    assertEquals(Arrays.asList("first"), inserted.get("args"));
    // The database is closed only after both events were awaited.
    db.close();
  }
}
