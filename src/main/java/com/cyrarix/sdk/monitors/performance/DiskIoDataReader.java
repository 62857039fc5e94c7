/*
 * Turns /proc/diskstats into per-device byte rates by diffing the cumulative sector counters
 * between successive read calls. previousStats holds the last sample per device name and persists
 * across calls. As a result, the first read returns an empty map and a device is reported only
 * from its second sighting on. Rates are bytes per second, using 512-byte sectors and wall-clock
 * milliseconds. Any failure is rethrown as a checked Exception, which Lombok's SneakyThrows lets
 * read throw without declaring it.
 */
package com.cyrarix.sdk.monitors.performance;

import com.cyrarix.sdk.monitors.common.utils.FileLineReader;
import com.cyrarix.sdk.monitors.performance.model.DiskIOData;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

public final class DiskIoDataReader implements DataReader<Map<String, DiskIOData>> {
    /**
     * Group 1 is the device name, group 2 sectors read and group 3 sectors written. matches()
     * requires these 14 columns on the line, and takes the further ones of newer kernels.
     */
    public static final Pattern DISK_LINE_PATTERN = Pattern.compile(" *\\d+ + *\\d+ +([A-Za-z0-9/-]+) +\\d+ +\\d+ +(\\d+) +\\d+ +\\d+ +\\d+ +(\\d+) +\\d+ +\\d+ +\\d+ +\\d+( +\\d+)*");
    /**
     * This map is never cleared, so a device that vanishes from the file keeps its last entry.
     */
    public final Map<String, DiskStatSample> previousStats = new HashMap<>();
    public final FileLineReader statsFile = new FileLineReader("/proc/diskstats");

    private Map<String, DiskIOData> parseDiskStats(FileLineReader.FileContent fileContent) {
        Map<String, DiskIOData> diskIO = new HashMap<>();
        for (String stat : fileContent.getLines()) {
            // disk info - 1.major 2.minor 3.deviceName 4.reads 5.readsMerged 6.readSectors
            // 7.readTicks 8.writes 9.writesMerged 10.writeSectors 11.writeTicks ...
            Matcher m = DISK_LINE_PATTERN.matcher(stat);
            // Lines with too few numeric columns, or a device name outside the allowed characters,
            // do not match and are skipped.
            if (m.matches()) {
                String deviceName = m.group(1);
                DiskStatSample currentStat = new DiskStatSample(
                        Long.parseLong(m.group(2)),
                        Long.parseLong(m.group(3)),
                        System.currentTimeMillis()
                );
                // Skip devices without both reads and writes
                if (currentStat.reads <= 0 || currentStat.writes <= 0) {
                    // This happens before previousStats is updated, so such a device gets no
                    // baseline until both counters are positive.
                    continue;
                }

                if (previousStats.containsKey(deviceName)) {
                    DiskStatSample previousStat = previousStats.get(deviceName);

                    // Time delta in fraction of a second
                    float timeDeltaSec = (currentStat.timeMillis - previousStat.timeMillis) / 1000.0f;

                    // The counters are cumulative since boot, so these deltas are the sectors
                    // moved since the previous read.
                    long readSectorDelta = currentStat.reads - previousStat.reads;
                    long writeSectorDelta = currentStat.writes - previousStat.writes;

                    // Sectors are 512 bytes, this allows disk usage calculation in bytes
                    long readsPerSecond = (long) (512 * readSectorDelta / timeDeltaSec);
                    long writesPerSecond = (long) (512 * writeSectorDelta / timeDeltaSec);

                    // Worked example: 200 read sectors over 0.5 s gives 512 * 200 / 0.5 = 204800
                    // bytes per second.
                    DiskIOData ioData = new DiskIOData(readsPerSecond, writesPerSecond);
                    diskIO.put(deviceName, ioData);
                }

                // Stored after the rate is computed, so the next call diffs against this sample.
                previousStats.put(deviceName, currentStat);
            }
        }
        return diskIO;
    }

    @SneakyThrows
    @Override
    public Map<String, DiskIOData> read() {
        try {
            return parseDiskStats(statsFile.read());
        } catch (Exception e) {
            // Only the original message is kept. The cause and its stack trace are not attached.
            throw new Exception("Couldn't take stat file. message: " + e.getMessage());
        }
    }

    @Override
    public Map<String, DiskIOData> takeDefault() {
        // Returns a shared immutable empty map.
        return Collections.emptyMap();
    }

    /**
     * Cumulative read and write sector counts, plus the wall-clock time in milliseconds at which
     * they were parsed.
     */
    public static final class DiskStatSample {
        public final long reads;

        public final long writes;

        public final long timeMillis;

        public DiskStatSample(long reads, long writes, long timeMillis) {
            this.reads = reads;
            this.writes = writes;
            this.timeMillis = timeMillis;
        }

        @Override
        public String toString() {
            return "Stat{" +
                    "reads=" + reads +
                    ", writes=" + writes +
                    ", timeSeconds=" + timeMillis +
                    '}';
        }
    }
}
