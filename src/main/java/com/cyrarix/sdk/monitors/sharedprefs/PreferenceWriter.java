/*
 * Writes one typed value into a named preferences file. The PreferenceValue's type picks the
 * Editor put method, and numbers are first converted from whichever boxed type they arrive as. The
 * edit is applied only after the switch, so an unsupported type throws before anything changes.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceValue;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class PreferenceWriter {
    public final Context context;

    public PreferenceWriter(Context context) {
        this.context = context;
    }

    public void writePreference(String fileName, String key, PreferenceValue value) throws UnsupportedPreferenceTypeException {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        switch (value.type) {
            case LONG:
                editor.putLong(key, toLong(value.value));
                break;
            case INTEGER:
                // Converted as LONG is; STRING and BOOLEAN cast directly, a mismatched box throws.
                editor.putInt(key, (int) toLong(value.value));
                break;
            case FLOAT:
                editor.putFloat(key, toFloat(value.value));
                break;
            case STRING:
                editor.putString(key, (String) value.value);
                break;
            case BOOLEAN:
                editor.putBoolean(key, (boolean) value.value);
                break;
            case STRING_SET:
                editor.putStringSet(key, toStringSet(value.value));
                break;
            default:
                throw new UnsupportedPreferenceTypeException();
        }
        editor.apply();
    }

    /**
     * Long is returned as is, Integer is widened, and Double or Float is truncated toward zero by
     * longValue, so 3.9 becomes 3. The INTEGER case then narrows to int, keeping the low 32 bits,
     * so 4294967297 becomes 1.
     */
    private long toLong(Object object) {
        if (object instanceof Long) {
            return (Long) object;
        } else if (object instanceof Integer) {
            return (int) object;
        } else if (object instanceof Double) {
            return ((Double) object).longValue();
        } else {
            return ((Float)object).longValue();
        }
    }

    /**
     * Double is narrowed to float and Integer or Long is widened, which can round: 16777217
     * becomes 16777216f.
     */
    private float toFloat(Object object) {
        if (object instanceof Double) {
            return ((Double) object).floatValue();
        } else if (object instanceof Integer) {
            return (int) object;
        } else if (object instanceof Long) {
            return ((Long) object).longValue();
        } else {
            return (Float) object;
        }
    }

    @SuppressWarnings("unchecked")
    private Set<String> toStringSet(Object rawValue) {
        // Copied into a new HashSet, so duplicate strings in a list collapse and the editor holds
        // its own set.
        return new HashSet<>((Collection<String>) rawValue);
    }

}
