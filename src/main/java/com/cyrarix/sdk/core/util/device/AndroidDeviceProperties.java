/*
 * Reports facts about the running Android device: an emulator guess from Build fields, a device
 * id, a kernel version string, a display name and a form-factor type. The device id and kernel
 * version are computed on first request and cached in fields, and both getters synchronize on the
 * instance so concurrent first calls compute under the lock. The other methods query the platform
 * anew on each call.
 */
package com.cyrarix.sdk.core.util.device;

import android.app.UiModeManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.cyrarix.sdk.core.rest.model.DeviceType;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.core.util.DeviceIdProvider;
import com.cyrarix.sdk.core.util.StringSanitizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public class AndroidDeviceProperties implements DeviceProperties {

    public static final String logTag = "a";

    public final Context context;
    public String cachedDeviceId;
    public String cachedKernelVersion;

    public AndroidDeviceProperties(Context context) {
        this.context = context;
    }

    @Override
    public boolean isEmulator() {
        // A match on any of these fingerprint, model, manufacturer, brand, device or product
        // patterns counts as an emulator; an exception while reading them yields false.
        try {
            return Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public synchronized String deviceId() {
        // A null result is not cached, so the provider is asked again on the next call.
        if (cachedDeviceId == null) {
            cachedDeviceId = DeviceIdProvider.getDeviceId(context);
        }
        return cachedDeviceId;
    }

    @Override
    public synchronized String getKernelVersion() {
        if (cachedKernelVersion == null) {
            cachedKernelVersion = readKernelVersion();
        }
        return cachedKernelVersion;
    }

    @Override
    public String deviceName() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter the name comes from Build fields: manufacturer "Acme" with
        // model "X1" gives "Acme X1", while model "Acme X1" is returned alone so the maker is not
        // repeated.
        if (adapter == null) {
            String manufacturer = StringSanitizer.sanitize(Build.MANUFACTURER);
            String model = StringSanitizer.sanitize(Build.MODEL);
            return !model.startsWith(manufacturer) ? String.format(Locale.US, "%s %s", manufacturer, model) : model;
        }
        return StringSanitizer.sanitize(adapter.getName());
    }

    @Override
    public DeviceType deviceType() {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Stays UNDEFINED when the UI mode service is unavailable, which makes the method return
        // UNKNOWN.
        int modeType = Configuration.UI_MODE_TYPE_UNDEFINED;
        if (uiModeManager != null) {
            modeType = uiModeManager.getCurrentModeType();
        }

        if (modeType != Configuration.UI_MODE_TYPE_UNDEFINED) switch (modeType) {
            case Configuration.UI_MODE_TYPE_NORMAL:
                return isLargeScreen() ? DeviceType.TABLET : DeviceType.PHONE;

            case Configuration.UI_MODE_TYPE_WATCH:
                return DeviceType.WATCH;

            case Configuration.UI_MODE_TYPE_CAR:
                return DeviceType.CAR;

            case Configuration.UI_MODE_TYPE_TELEVISION:
                return DeviceType.TV;
            // Any other defined mode type, such as desk or appliance, is reported as PHONE.
            default:
                return DeviceType.PHONE;
        }

        return DeviceType.UNKNOWN;
    }

    private String readKernelVersion() {
        // The os.version system property is the fallback when /proc/version cannot be read.
        String procVersionStr = System.getProperty("os.version");

        BufferedReader reader = null;
        try {
            final File file = new File("/proc/version");
            if (file.canRead()) {
                reader = new BufferedReader(new FileReader(file));
                // Only the first line is kept; an empty file makes readLine return null, which
                // getKernelVersion does not cache.
                procVersionStr = reader.readLine();
            }
        } catch (Exception e) {
            CyrarixLogger.e(logTag, "Exception while attempting to read kernel information", e);
        } finally {
            // Closing in finally releases the file even when reading throws.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    CyrarixLogger.e(logTag, "Exception while attempting to read kernel information", e);
                }
            }
        }

        return procVersionStr;
    }

    private boolean isLargeScreen() {
        // Masking keeps only the size bits, so both LARGE and XLARGE layouts count as large.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
