// Stand-in for the bug-report SDK's log files (the SDK is not served): files in "instabug_logs", the newest ten kept.
package com.instabug.library.logging;

import android.content.Context;

import com.instabug.library.Instabug;

import java.io.File;
import java.util.Arrays;

public class InstabugLog {
    static final int MAX_FILES = 10;

    public static File getLogsDirectory(Context context) {
        File directory = new File(context.getFilesDir(), "instabug_logs");
        directory.mkdirs();
        return directory;
    }

    public static void trimLogs() {
        File[] files = getLogsDirectory(Instabug.getApplicationContext()).listFiles();
        if (files == null || files.length <= MAX_FILES) return;
        Arrays.sort(files);
        for (int i = 0; i < files.length - MAX_FILES; i++) {
            files[i].delete();
        }
    }
}
