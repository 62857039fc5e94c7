/*
 * Delivers battery state as it changes: start registers this receiver for ACTION_BATTERY_CHANGED,
 * each broadcast is converted by the shared BatteryInfoProvider and handed to the listener, and
 * stop unregisters it. Because the battery broadcast is sticky, the current state reaches
 * onReceive right after start.
 */
package com.cyrarix.sdk.monitors.performance.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cyrarix.sdk.monitors.performance.model.BatteryData;
import com.cyrarix.sdk.monitors.performance.receivers.UpdatesReceiver;
import com.cyrarix.sdk.monitors.performance.receivers.UpdatesReceiverListener;

/**
 * Hands each battery broadcast to the listener while started.
 */
public class BatteryUpdatesReceiver extends BroadcastReceiver implements UpdatesReceiver<BatteryData> {
    public final Context context;
    public final UpdatesReceiverListener<BatteryData> listener;
    public final BatteryInfoProvider provider;

    public BatteryUpdatesReceiver(Context context, UpdatesReceiverListener<BatteryData> listener, BatteryInfoProvider provider) {
        this.context = context;
        this.listener = listener;
        this.provider = provider;
    }

    @Override
    public void start() {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void stop() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so stop must follow a start.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on the main thread, so the listener is called there.
        listener.onEvent(provider.toBatteryData(intent));
    }
}
