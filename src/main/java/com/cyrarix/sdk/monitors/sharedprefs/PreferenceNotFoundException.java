/*
 * Checked error for an absent key: key "token" gives "Preference does not contain token key".
 */
package com.cyrarix.sdk.monitors.sharedprefs;

public final class PreferenceNotFoundException extends Exception {

    public PreferenceNotFoundException(String key) {
        super("Preference does not contain " + key + " key");
    }
}
