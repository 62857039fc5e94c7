package com.cyrarix.sdk.monitors.performance;

import android.net.TrafficStats;
import android.os.Process;

import com.cyrarix.sdk.monitors.performance.model.NetworkData;

/**
 * Reports the app's received and sent bytes per second from the deltas of its traffic counters
 * between two reads; the first read gives zeros.
 */
public final class NetworkDataReader implements DataReader<NetworkData> {
    public long previousRx = -1;
    public long previousTx = -1;
    public long previousTime;

    @Override
    public synchronized NetworkData read() {
        int uid = Process.myUid();
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        long now = System.currentTimeMillis();
        NetworkData data = takeDefault();
        if (previousRx >= 0 && rx >= 0 && now > previousTime) {
            float seconds = (now - previousTime) / 1000f;
            data = new NetworkData((long) ((rx - previousRx) / seconds), (long) ((tx - previousTx) / seconds));
        }
        previousRx = rx;
        previousTx = tx;
        previousTime = now;
        return data;
    }

    @Override
    public NetworkData takeDefault() {
        return new NetworkData(0, 0);
    }
}
