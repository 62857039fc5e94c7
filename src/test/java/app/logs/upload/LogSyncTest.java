/*
 * Writes two log files into the SDK's log directory, runs an Activity through setup, pause and
 * stop, and waits until both files are gone. Each /logs/sync request must then carry Basic auth
 * built from the stored ib_uuid and the app token, the token as an app_token field, and a 200
 * answer. One of the requests must hold the first file as name:contents.
 */
package app.logs.upload;

import android.app.Activity;
import android.util.Base64;

import com.instabug.library.logging.InstabugLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import instabug.SdkTestSupport;
import instabugbackend.InstabugBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogSyncTest extends SdkTestSupport {
    @Test
    public void finishedSessionUploadsEachLogFileWithBasicAuth() throws Exception {
        File logs = InstabugLog.getLogsDirectory(app);
        File first = new File(logs, "log-0001.txt");
        File second = new File(logs, "log-0002.txt");
        try (FileOutputStream out = new FileOutputStream(first)) {
            out.write("first log".getBytes(StandardCharsets.UTF_8));
        }
        try (FileOutputStream out = new FileOutputStream(second)) {
            out.write("second log".getBytes(StandardCharsets.UTF_8));
        }

        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        // Both files being deleted is taken as the uploads being done.
        await(() -> !first.exists() && !second.exists());

        String token = app.getString(io.dradanix.elixxirmessenger.R.string.instabug_app_token);
        String uuid = prefs.getString("ib_uuid", null);
        // NO_WRAP keeps the header value free of the newline that Base64.DEFAULT would add.
        String auth = "Basic " + Base64.encodeToString((uuid + ":" + token).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        boolean firstSent = false;
        for (InstabugBackend.Received upload : received("/logs/sync")) {
            assertEquals(auth, upload.headers.get("authorization"));
            assertEquals(token, upload.fields.get("app_token"));
            assertEquals(200, upload.answer);
            // Uses |= over every upload, so the test does not depend on which request carried the
            // first file.
            firstSent |= "log-0001.txt:first log".equals(upload.files.get("log_file"));
        }
        assertTrue(firstSent);
    }
}
