/*
 * Buffers timestamped log lines in memory and writes them to a new file per flush. Both methods
 * lock the class, so appends wait while a flush writes.
 */
package instabug.sdk.delegate.logging;

import com.instabug.library.Instabug;
import com.instabug.library.logging.InstabugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the SDK's log lines in memory until flush writes them to a new file in the logs directory.
 */
public class LogManager {
    private static final List<String> lines = new ArrayList<>();

    public static synchronized void append(String line) {
        lines.add(System.currentTimeMillis() + " " + line);
    }

    public static synchronized void flush() {
        // Nothing is written when the buffer is empty or the SDK has no application context; lines
        // stay for a later flush.
        if (lines.isEmpty() || Instabug.getApplicationContext() == null) return;
        File file = new File(InstabugLog.getLogsDirectory(Instabug.getApplicationContext()), "log-" + System.currentTimeMillis() + ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (String line : lines) {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            }
            // Cleared only after every line is written; an IOException keeps them for the next
            // flush, which writes them to a new file.
            lines.clear();
        } catch (IOException e) {
            android.util.Log.e("LogManager", "log flush failed", e);
        }
    }
}
