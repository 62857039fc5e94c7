/*
 * Builds and caches the device and app description that is sent to the server. It combines Build
 * fields, a fixed SDK version, an MD5 of the compression dictionary, and values from
 * DeviceProperties and ApplicationDetails. provideAppInfo fills the cache on its first call under
 * the instance lock. Every later call returns the same AppInfo without reading the dictionary
 * again.
 */
package com.cyrarix.sdk.core.rest;

import okio.ByteString;

import android.content.Context;
import android.os.Build;

import com.cyrarix.sdk.core.protocol.compression.AssetsDictionaryProvider;
import com.cyrarix.sdk.core.protocol.compression.DictionaryProvider;
import com.cyrarix.sdk.core.rest.model.AppInfo;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.core.util.StringSanitizer;
import com.cyrarix.sdk.core.util.app.ApplicationDetails;
import com.cyrarix.sdk.core.util.device.DeviceProperties;

@SuppressWarnings("WeakerAccess")
public final class AppInfoProviderImpl implements AppInfoProvider {
    public final DeviceProperties deviceProperties;
    public final ApplicationDetails applicationDetails;
    public final Context context;
    /**
     * Null until provideAppInfo first runs, and written only inside that synchronized method.
     */
    public AppInfo cachedAppInfo;

    public AppInfoProviderImpl(Context context,
                               ApplicationDetails applicationDetails,
                               DeviceProperties deviceProperties) {
        this.deviceProperties = deviceProperties;
        this.applicationDetails = applicationDetails;
        this.context = context;
    }

    /**
     * Reads the whole dictionary from assets, hashes it with MD5 and returns lowercase hex. Any
     * exception is logged and gives null, and that null goes into the AppInfo as is.
     */
    private String dictionaryHash() {
        DictionaryProvider dictionaryProvider = new AssetsDictionaryProvider(context);
        try {
            return ByteString.of(dictionaryProvider.provideDictionary()).md5().hex();
        } catch (Exception e) {
            CyrarixLogger.e("Failed to get dictionary hash : %s", e);
            return null;
        }
    }

    @Override
    public synchronized AppInfo provideAppInfo() {
        if (cachedAppInfo == null) {
            // The arguments are positional, so their order must match the AppInfo constructor. The
            // last one is true when DeviceProperties does not report an emulator.
            cachedAppInfo = new AppInfo(
                    StringSanitizer.sanitize(Build.MODEL),
                    Build.MANUFACTURER + " " + Build.MODEL,
                    "Android",
                    StringSanitizer.sanitize(Build.VERSION.RELEASE),
                    "android",
                    stripSnapshot("1.2.0"),
                    dictionaryHash(),
                    deviceProperties.deviceName(),
                    deviceProperties.deviceId(),
                    deviceProperties.deviceType().type,
                    applicationDetails.appName(),
                    applicationDetails.appVersion(),
                    applicationDetails.appBundle(),
                    applicationDetails.appIcon(),
                    !deviceProperties.isEmulator()
            );
        }
        return cachedAppInfo;
    }

    /**
     * Removes every "-SNAPSHOT" occurrence, so "1.2.0-SNAPSHOT" becomes "1.2.0" and "1.2.0" is
     * returned unchanged.
     */
    private String stripSnapshot(String version) {
        if (version.contains("-SNAPSHOT")) {
            return version.replace("-SNAPSHOT", "");
        } else {
            return version;
        }
    }
}
