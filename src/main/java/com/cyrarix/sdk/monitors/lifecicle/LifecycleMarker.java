package com.cyrarix.sdk.monitors.lifecicle;

public class LifecycleMarker {
}
