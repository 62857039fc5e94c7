/*
 * Reads one key from a named preferences file and pairs the raw stored value with the
 * PreferenceType that PreferenceUtils.typeOf assigns it.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceType;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceValue;

public final class PreferenceReader {

    public final Context context;

    public PreferenceReader(Context context) {
        this.context = context;
    }

    public PreferenceValue readPreference(String fileName, String key) throws PreferenceNotFoundException {
        SharedPreferences preference = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // getAll() returns each value in its stored type, so no typed getter is needed. An absent
        // key gives null and ends in PreferenceNotFoundException.
        Object rawValue = preference.getAll().get(key);

        if (rawValue == null) {
            throw new PreferenceNotFoundException(key);
        }

        PreferenceType type = PreferenceUtils.typeOf(rawValue);
        return new PreferenceValue(rawValue, type);
    }
}
