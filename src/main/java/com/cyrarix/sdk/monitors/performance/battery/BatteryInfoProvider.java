/*
 * Gives the current battery state on demand, and converts any battery broadcast Intent into a
 * BatteryData. BatteryUpdatesReceiver reuses toBatteryData for each broadcast it gets.
 */
package com.cyrarix.sdk.monitors.performance.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.cyrarix.sdk.monitors.performance.model.BatteryData;

/**
 * Reads the battery state from the sticky battery broadcast.
 */
public class BatteryInfoProvider {
    public final Context context;

    public BatteryInfoProvider(Context context) {
        this.context = context;
    }

    public BatteryData getBatteryData() {
        // Registering a null receiver for the sticky battery action only returns the last
        // broadcast; nothing is registered, so nothing needs unregistering.
        return toBatteryData(context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    /**
     * A missing broadcast gives level -1 and not charging.
     */
    public BatteryData toBatteryData(Intent intent) {
        if (intent == null) {
            return new BatteryData(-1f, false);
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Example: level 45, scale 50 gives 90.0; a missing level or a scale of zero or less gives
        // -1, which also avoids dividing by zero.
        float percent = level >= 0 && scale > 0 ? level * 100f / scale : -1f;
        // A full battery counts as charging as well.
        return new BatteryData(percent, status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL);
    }
}
