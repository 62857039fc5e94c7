package com.cyrarix.sdk.monitors.sharedprefs;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * Where the monitor finds the app's preference files, by name.
 */
public interface SharedPreferencesSource {

    Map<String, SharedPreferences> provideApplicationSharedPreferences();

    SharedPreferencesSourceObserver createSharedPreferencesSourceObserver();

    boolean deleteSharedPreferences(String fileName);
}
