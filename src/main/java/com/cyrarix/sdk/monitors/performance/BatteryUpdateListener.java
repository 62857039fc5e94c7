/*
 * Feeds receiver callbacks back into BatteryDataReader by writing each delivered reading straight
 * into its atomic reference, which read then returns.
 */
package com.cyrarix.sdk.monitors.performance;

import com.cyrarix.sdk.monitors.performance.model.BatteryData;
import com.cyrarix.sdk.monitors.performance.receivers.UpdatesReceiverListener;

public class BatteryUpdateListener implements UpdatesReceiverListener<BatteryData> {

    public final BatteryDataReader batteryReader;

    public BatteryUpdateListener(BatteryDataReader batteryReader) {
        this.batteryReader = batteryReader;
    }

    @Override
    public void onEvent(BatteryData data) {
        batteryReader.batteryRef.set(data);
    }
}
