package com.cyrarix.sdk.core.util.app;

public interface ApplicationDetails {
    String appName();

    String appVersion();

    String appBundle();

    String appIcon();
}
