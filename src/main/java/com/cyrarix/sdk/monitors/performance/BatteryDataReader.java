/*
 * Keeps the latest battery reading in a shared atomic reference. start seeds it with a direct
 * provider query and then starts the receiver. From then on, updates reach BatteryUpdateListener,
 * which overwrites the reference. read returns only this cached value and stays null until start
 * or an update sets it. takeDefault queries the provider afresh on each call.
 */
package com.cyrarix.sdk.monitors.performance;

import android.content.Context;

import com.cyrarix.sdk.monitors.performance.battery.BatteryInfoProvider;
import com.cyrarix.sdk.monitors.performance.battery.BatteryUpdatesReceiver;
import com.cyrarix.sdk.monitors.performance.model.BatteryData;
import com.cyrarix.sdk.monitors.performance.receivers.UpdatesReceiver;
import com.cyrarix.sdk.monitors.performance.receivers.UpdatesReceiverListener;

import java.util.concurrent.atomic.AtomicReference;

public class BatteryDataReader implements DataReader<BatteryData> {

    public final BatteryInfoProvider batteryInfo;
    public final UpdatesReceiver<BatteryData> batteryReceiver;
    public final AtomicReference<BatteryData> batteryRef = new AtomicReference<>();
    public final UpdatesReceiverListener batteryListener;

    public BatteryDataReader(Context context) {
        this.batteryInfo = new BatteryInfoProvider(context);
        this.batteryListener = new BatteryUpdateListener(this);
        // The listener must exist before the receiver, because it is passed to the receiver's
        // constructor.
        this.batteryReceiver = new BatteryUpdatesReceiver(context, batteryListener, batteryInfo);
    }

    public void stop() {
        batteryReceiver.stop();
    }

    public void start() {
        // The seed is set before the receiver starts, so any update arriving after start replaces
        // it rather than being overwritten by it.
        batteryRef.set(batteryInfo.getBatteryData());
        batteryReceiver.start();
    }

    @Override
    public BatteryData read() {
        return batteryRef.get();
    }

    @Override
    public BatteryData takeDefault() {
        return batteryInfo.getBatteryData();
    }
}
