package com.cyrarix.sdk.core.rest.model;

public enum DeviceType {
    UNKNOWN("unknown"),
    PHONE("phone"),
    TABLET("tablet"),
    WATCH("watch"),
    CAR("car"),
    TV("tv");

    public final String type;

    DeviceType(String type) {
        this.type = type;
    }
}
