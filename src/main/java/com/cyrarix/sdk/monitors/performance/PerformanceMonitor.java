package com.cyrarix.sdk.monitors.performance;

import android.content.Context;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.core.sampler.Sampler;
import com.cyrarix.sdk.monitors.performance.event.PerformanceEvent;
import com.cyrarix.sdk.monitors.performance.model.BatteryData;
import com.cyrarix.sdk.monitors.performance.model.CPUData;
import com.cyrarix.sdk.monitors.performance.model.DiskIOData;
import com.cyrarix.sdk.monitors.performance.model.MemoryInfo;
import com.cyrarix.sdk.monitors.performance.model.NetworkData;

import java.util.Map;

/**
 * Monitor that assembles readings from six readers into one PerformanceEvent per scheduled sample.
 * start creates the sampler once, starts the fps and battery readers, and schedules the sampler
 * under the PerformanceEvent class with the argument 1000L. stop cancels that schedule and then
 * stops the same two readers. CPU, disk and memory are read through SafeDataReader wrappers, while
 * network, fps and battery are read directly. The readers keep their own previous samples, so
 * state carries across stop and start.
 */
public final class PerformanceMonitor extends Monitor {
    public FpsDataReader fpsReader;

    public BatteryDataReader batteryReader;

    public CpuDataReader cpuReader;

    public NetworkDataReader networkReader;

    public MemoryDataReader memoryReader;

    public DiskIoDataReader diskReader;

    public PerformanceSampler sampler;

    public PerformanceMonitor(Context context) {
        // Mind the argument order: disk comes before memory, and network comes last.
        this(
                new FpsDataReader(),
                new BatteryDataReader(context),
                new CpuDataReader(),
                new DiskIoDataReader(),
                new MemoryDataReader(context),
                new NetworkDataReader()
        );
    }

    public PerformanceMonitor(FpsDataReader fpsReader,
                              BatteryDataReader batteryReader,
                              CpuDataReader cpuReader,
                              DiskIoDataReader diskReader,
                              MemoryDataReader memoryReader,
                              NetworkDataReader networkDataReader) {
        this.fpsReader = fpsReader;
        this.batteryReader = batteryReader;
        this.cpuReader = cpuReader;
        this.diskReader = diskReader;
        this.memoryReader = memoryReader;
        this.networkReader = networkDataReader;
    }

    @Override
    public void setup() { /* no-op */ }

    @Override
    public void start() {
        // Kept across restarts. The wrapped CPU and disk readers keep their previous snapshots
        // too, so the first sample after a restart diffs against values from before the stop.
        if (sampler == null) {
            sampler = createSampler();
        }

        // Battery is seeded synchronously here. fps is only posted to the main looper, so it still
        // reads 0 at first.
        fpsReader.start();
        batteryReader.start();
        schedule(PerformanceEvent.class, sampler, 1000L);
    }

    @Override
    public void stop() {
        // The schedule is cancelled before the readers stop, so no new sample is scheduled against
        // readers already being shut down.
        stopScheduler(PerformanceEvent.class);
        batteryReader.stop();
        fpsReader.stop();
    }

    @Override
    public String getId() {
        return "performance";
    }

    /**
     * The wrapped readers are the three shown here that parse /proc files and can throw from read.
     */
    private PerformanceSampler createSampler() {
        return new PerformanceSampler(
                new SafeDataReader<>(cpuReader),
                new SafeDataReader<>(diskReader),
                new SafeDataReader<>(memoryReader),
                networkReader,
                fpsReader,
                batteryReader
        );
    }

    public static final class PerformanceSampler implements Sampler<PerformanceEvent> {

        public final DataReader<BatteryData> batterySource;

        public final SafeDataReader<CPUData> cpuSource;

        public final SafeDataReader<Map<String, DiskIOData>> diskSource;

        public final SafeDataReader<MemoryInfo> memorySource;

        public final DataReader<NetworkData> networkSource;

        public final DataReader<Float> fpsSource;

        public PerformanceSampler(SafeDataReader<CPUData> cpuSource, SafeDataReader<Map<String, DiskIOData>> diskSource, SafeDataReader<MemoryInfo> memorySource, DataReader<NetworkData> networkSource, DataReader<Float> fpsSource, DataReader<BatteryData> batterySource) {
            this.cpuSource = cpuSource;
            this.diskSource = diskSource;
            this.memorySource = memorySource;
            this.networkSource = networkSource;
            this.fpsSource = fpsSource;
            this.batterySource = batterySource;
        }

        @Override
        public PerformanceEvent doSampling() {
            // Battery and fps return values cached by their own callbacks. CPU, disk and memory
            // each read fresh files through readSafely.
            BatteryData batteryData = batterySource.read();
            Float fps = fpsSource.read();
            CPUData cpuData = cpuSource.readSafely();
            Map<String, DiskIOData> diskIOData = diskSource.readSafely();
            MemoryInfo memoryInfo = memorySource.readSafely();
            NetworkData networkData = networkSource.read();

            // The constructor takes battery first and fps last, an order that differs from the
            // read order above.
            return new PerformanceEvent(
                    batteryData,
                    cpuData,
                    diskIOData,
                    memoryInfo,
                    networkData,
                    fps
            );
        }
    }
}
