package com.cyrarix.sdk.core.util.device;

import com.cyrarix.sdk.core.rest.model.DeviceType;

public interface DeviceProperties {
    boolean isEmulator();

    String deviceId();

    String getKernelVersion();

    String deviceName();

    DeviceType deviceType();
}
