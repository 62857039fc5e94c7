/*
 * Converts preference files into the monitor's models. toFileInfos walks each named
 * SharedPreferences, reads all its entries through getAll and wraps each value with toValue, which
 * tags it using typeOf. Files appear in the order the source map gives them; keys keep getAll's
 * iteration order because a LinkedHashMap holds them. The class is static-only.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import android.content.SharedPreferences;

import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceFileInfo;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceType;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns preference files and their values into the monitor's models.
 */
final class PreferenceUtils {

    /**
     * Blocks instantiation.
     */
    private PreferenceUtils() {
    }

    static List<PreferenceFileInfo> toFileInfos(Map<String, SharedPreferences> preferences) {
        List<PreferenceFileInfo> infos = new ArrayList<>();
        for (Map.Entry<String, SharedPreferences> file : preferences.entrySet()) {
            Map<String, PreferenceValue> content = new LinkedHashMap<>();
            for (Map.Entry<String, ?> entry : file.getValue().getAll().entrySet()) {
                content.put(entry.getKey(), toValue(entry.getValue()));
            }
            infos.add(new PreferenceFileInfo(file.getKey(), content));
        }
        return infos;
    }

    static PreferenceValue toValue(Object value) {
        return new PreferenceValue(value, typeOf(value));
    }

    /**
     * Checks the types one after another; anything that matches none of them is tagged STRING.
     */
    static PreferenceType typeOf(Object value) {
        if (value instanceof Long) {
            return PreferenceType.LONG;
        } else if (value instanceof Integer) {
            return PreferenceType.INTEGER;
        } else if (value instanceof Float) {
            return PreferenceType.FLOAT;
        } else if (value instanceof Boolean) {
            return PreferenceType.BOOLEAN;
        } else if (value instanceof Set) {
            return PreferenceType.STRING_SET;
        }
        // Strings land here, and so does null: typeOf(null) gives STRING, while 5L gives LONG.
        return PreferenceType.STRING;
    }
}
