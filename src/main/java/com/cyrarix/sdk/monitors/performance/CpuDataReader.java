package com.cyrarix.sdk.monitors.performance;

import com.cyrarix.sdk.core.util.FloatUtils;
import com.cyrarix.sdk.monitors.common.utils.FileLineReader;
import com.cyrarix.sdk.monitors.performance.model.CPUData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Per-core and process CPU usage, computed as deltas between consecutive reads. The first read has
 * no baseline and reports 0 everywhere.
 */
public final class CpuDataReader implements DataReader<CPUData> {
    /**
     * Matches "cpu" followed by the core's number and whitespace. The aggregate "cpu" line is left
     * out.
     */
    public static final Pattern CPU_LINE_PATTERN = Pattern.compile("^cpu\\d+\\s.*");

    public final FileLineReader statFile = new FileLineReader("/proc/stat");
    public final FileLineReader processStatFile = new FileLineReader(String.format(Locale.US, "/proc/%d/stat", android.os.Process.myPid()));

    public CpuSnapshot previousSnapshot;

    /**
     * Synchronized because it reads and replaces previousSnapshot; concurrent calls would take
     * deltas against the wrong baseline.
     */
    private synchronized CPUData computeUsage(FileLineReader.FileContent statFileContent, FileLineReader.FileContent processStatFileContent) {
        CpuTimes[] times = parseCpuTimes(statFileContent);
        float[] cpuUsages = new float[times.length];
        long processTime = parseProcessTime(processStatFileContent);

        float processUsage = 0.0f;

        if (previousSnapshot != null) {
            long totalTimeDiff = 0;

            for (int i = 0, timesLength = times.length; i < timesLength; i++) {
                CpuTimes current = times[i];

                // A core absent from the previous snapshot keeps usage 0 this round.
                if (previousSnapshot.cpuTimes.length > i) {
                    CpuTimes old = previousSnapshot.cpuTimes[i];

                    if (old != null) {
                        long totalTime = current.total - old.total;
                        totalTimeDiff += totalTime;
                        cpuUsages[i] = calculatePercent(current.busy - old.busy, totalTime);
                    }
                }
            }

            // Process ticks are divided by the summed ticks of all cores. E.g. 50 process ticks
            // while four cores advanced 100 each gives 50*100/400 = 12.5.
            processUsage = calculatePercent(processTime - previousSnapshot.timestamp, totalTimeDiff);
        }

        // The snapshot's timestamp field holds this read's process time, not a clock value.
        previousSnapshot = new CpuSnapshot(times, processTime);

        return new CPUData(
                times.length,
                cpuUsages,
                processUsage,
                0f
        );
    }

    public static CpuTimes[] parseCpuTimes(FileLineReader.FileContent fileContent) {
        List<CpuTimes> times = new ArrayList<>();

        for (String stat : fileContent.getLines()) {
            if (CPU_LINE_PATTERN.matcher(stat).matches()) {
                // 1.cpu
                // 2.user
                // 3.nice
                // 4.system
                // 5.idle
                // 6.iowait
                // 7.irq
                // 8.softIrq

                String[] cpuLine = stat.split("[ ]+", 9);

                // The split limit of 9 leaves any fields after softIrq joined in the last element,
                // so they are never parsed.
                long user = Long.parseLong(cpuLine[1]);
                long nice = Long.parseLong(cpuLine[2]);
                long system = Long.parseLong(cpuLine[3]);
                long idle = Long.parseLong(cpuLine[4]);
                long iowait = Long.parseLong(cpuLine[5]);
                long irq = Long.parseLong(cpuLine[6]);
                long softIrq = Long.parseLong(cpuLine[7]);

                // Busy counts user, nice and system only. Iowait, irq and softIrq add to total but
                // not to busy.
                long busy = user
                        + nice
                        + system;

                long total = busy
                        + idle
                        + iowait
                        + irq
                        + softIrq;

                times.add(new CpuTimes(busy, total));
            }
        }

        return times.toArray(new CpuTimes[times.size()]);
    }

    // utime %lu 14 - Amount of time that this process has been scheduled in user mode, measured in clock ticks
    // stime %lu 15 - Amount of time that this process has been scheduled in kernel mode, measured in clock ticks
    // cutime %ld 16 - Amount of time that this process's waited-for children have been scheduled in user mode,
    // measured in clock ticks
    // cstime %ld 17 - Amount of time that this process's waited-for children have been scheduled in kernel mode,
    // measured in clock ticks
    public static long parseProcessTime(FileLineReader.FileContent processStatFileContent) {
        // Limit 18 yields indices 0 to 17, so the 1-based fields 14 to 17 are indices 13 to 16.
        String[] processCPUStats = processStatFileContent.getLines().get(0).split("[ ]+", 18); // 18 - it is the 1-based number of column up to which we need to parse
        long processTime = Long.parseLong(processCPUStats[13]);
        processTime += Long.parseLong(processCPUStats[14]);
        processTime += Long.parseLong(processCPUStats[15]);
        processTime += Long.parseLong(processCPUStats[16]);
        return processTime;
    }

    /**
     * Multiplies in long, then divides as float. E.g. 30 busy of 120 total gives 25.0. A zero
     * total yields NaN or Infinity rather than an exception.
     */
    public static float calculatePercent(long processPart, long totalPart) {
        float percent = processPart * 100;
        percent /= totalPart;
        return FloatUtils.round(percent);
    }

    @Override
    public CPUData read() {
        return computeUsage(statFile.read(), processStatFile.read());
    }

    @Override
    public CPUData takeDefault() {
        return new CPUData();
    }

    public static final class CpuSnapshot {
        public final CpuTimes[] cpuTimes;
        public final long timestamp;

        public CpuSnapshot(CpuTimes[] cpuTimes, long timestamp) {
            this.cpuTimes = cpuTimes;
            this.timestamp = timestamp;
        }
    }

    public static final class CpuTimes {
        public final long busy;
        public final long total;

        public CpuTimes(long busy, long total) {
            this.busy = busy;
            this.total = total;
        }
    }
}
