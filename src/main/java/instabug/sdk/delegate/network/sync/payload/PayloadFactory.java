/*
 * Builds an ordered map of session fields from the SDK settings and device state. Each call reads
 * the values afresh, so started_at is the build time.
 */
package instabug.sdk.delegate.network.sync.payload;

import android.content.Context;

import com.instabug.library.Instabug;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.DeviceStateProvider;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the fields of the session start payload: who, on which device and SDK.
 */
public class PayloadFactory {
    public Map<String, Object> create() {
        // Insertion order is kept, so the fields reach the request in the order put here.
        Map<String, Object> payload = new LinkedHashMap<>();
        Context context = Instabug.getApplicationContext();
        payload.put("app_token", SettingsManager.getInstance().getAppToken());
        payload.put("uuid", SettingsManager.getInstance().getUuid());
        payload.put("os", DeviceStateProvider.getOS());
        payload.put("sdk_version", DeviceStateProvider.getSdkVersion());
        // Without an application context free_memory is -1.
        payload.put("free_memory", context != null ? DeviceStateProvider.getFreeMemory(context) : -1);
        payload.put("started_at", System.currentTimeMillis());
        return payload;
    }
}
