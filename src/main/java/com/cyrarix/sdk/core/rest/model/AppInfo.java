package com.cyrarix.sdk.core.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Device and application data sent with the start-session call.
 */
public class AppInfo {
    @JsonProperty("deviceModel")
    public final String deviceModel;
    @JsonProperty("deviceFullModel")
    public final String deviceFullModel;
    @JsonProperty("osName")
    public final String osName;
    @JsonProperty("osVersion")
    public final String osVersion;
    @JsonProperty("platform")
    public final String platform;
    @JsonProperty("sdkVersion")
    public final String sdkVersion;
    @JsonProperty("dictionaryHash")
    public final String dictionaryHash;
    @JsonProperty("deviceName")
    public final String deviceName;
    @JsonProperty("deviceId")
    public final String deviceId;
    @JsonProperty("deviceType")
    public final String deviceType;
    @JsonProperty("appName")
    public final String appName;
    @JsonProperty("appVersion")
    public final String appVersion;
    @JsonProperty("appBundle")
    public final String appBundle;
    @JsonProperty("appIcon")
    public final String appIcon;
    @JsonProperty("isRealDevice")
    public final boolean isRealDevice;

    public AppInfo(String deviceModel, String deviceFullModel, String osName, String osVersion,
                   String platform, String sdkVersion, String dictionaryHash, String deviceName,
                   String deviceId, String deviceType, String appName, String appVersion,
                   String appBundle, String appIcon, boolean isRealDevice) {
        this.deviceModel = deviceModel;
        this.deviceFullModel = deviceFullModel;
        this.osName = osName;
        this.osVersion = osVersion;
        this.platform = platform;
        this.sdkVersion = sdkVersion;
        this.dictionaryHash = dictionaryHash;
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.appName = appName;
        this.appVersion = appVersion;
        this.appBundle = appBundle;
        this.appIcon = appIcon;
        this.isRealDevice = isRealDevice;
    }
}
