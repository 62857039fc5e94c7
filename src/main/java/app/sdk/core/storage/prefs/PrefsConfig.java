package app.sdk.core.storage.prefs;

import android.content.Context;

/**
 * Names the preferences file that a component keeps its values in.
 */
public class PrefsConfig {
    public final Context context;
    public final String preferencesName;

    public PrefsConfig(Context context, String preferencesName) {
        this.context = context;
        this.preferencesName = preferencesName;
    }
}
