/*
 * Combines /proc/meminfo with ActivityManager's memory snapshot into one MemoryInfo. Total, free
 * and cached come from the file, converted from kB to bytes. Available memory and the threshold
 * come from ActivityManager, and used is total minus available. Lines with other keys or another
 * format are ignored, so a missing key leaves its value at 0. Failures are rethrown as a checked
 * Exception through Lombok's SneakyThrows.
 */
package com.cyrarix.sdk.monitors.performance;

import android.app.ActivityManager;
import android.content.Context;

import com.cyrarix.sdk.monitors.common.utils.FileLineReader;
import com.cyrarix.sdk.monitors.performance.model.MemoryInfo;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

public final class MemoryDataReader implements DataReader<MemoryInfo> {

    /**
     * Group 1 is the key and group 2 the number. matches() needs the whole line to end right after
     * "kB".
     */
    public static final Pattern MEMINFO_LINE_PATTERN = Pattern.compile("^(\\w+):\\s+(\\d+)\\skB");

    public final FileLineReader statFile = new FileLineReader("/proc/meminfo");
    public final ActivityManager activityManager;

    public MemoryDataReader(Context context) {
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    private MemoryInfo parseMemoryInfo(FileLineReader.FileContent fileContent, ActivityManager activityManager) {
        long totalMem = 0;
        long freeMem = 0;
        long cachedMem = 0;
        for (String stat : fileContent.getLines()) {
            Matcher m = MEMINFO_LINE_PATTERN.matcher(stat);
            if (m.matches()) {
                if (m.group(1).equals("MemTotal")) {
                    // For example, "MemTotal: 3951520 kB" gives 3951520 * 1024 = 4046356480 bytes.
                    totalMem = Long.parseLong(m.group(2)) * 1024;
                } else if (m.group(1).equals("MemFree")) {
                    freeMem = Long.parseLong(m.group(2)) * 1024;
                } else if (m.group(1).equals("Cached")) {
                    cachedMem = Long.parseLong(m.group(2)) * 1024;
                }
            }
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long availMem = memoryInfo.availMem;
        // The threshold field of ActivityManager.MemoryInfo is passed through as the critical
        // memory value.
        long criticalMem = memoryInfo.threshold;

        // Argument order is total, used, available, free, cached, threshold. If MemTotal was not
        // found, used comes out as minus availMem.
        return new MemoryInfo(
                totalMem,
                totalMem - availMem,
                availMem,
                freeMem,
                cachedMem,
                criticalMem
        );
    }

    @SneakyThrows
    @Override
    public MemoryInfo read() {
        try {
            return parseMemoryInfo(statFile.read(), activityManager);
        } catch (Exception e) {
            // The cause is dropped. Only its message survives in the new exception's text.
            throw new Exception("Couldn't fetch memory info. message: " + e.getMessage());
        }
    }

    @Override
    public MemoryInfo takeDefault() {
        return new MemoryInfo();
    }
}
