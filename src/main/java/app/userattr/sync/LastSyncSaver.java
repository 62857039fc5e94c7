/*
 * Records the current time as the last sync moment in shared preferences, ignoring the response it
 * is handed. FetchAttributesMapper subtracts this value from the current time.
 */
package app.userattr.sync;

import io.reactivex.functions.Consumer;
import android.content.Context;
import android.content.SharedPreferences;

import com.instabug.library.util.TimeUtils;

import app.sdk.core.storage.prefs.PrefsConfig;

public class LastSyncSaver implements Consumer {

    public final UserAttributesRepository repository;

    public LastSyncSaver(UserAttributesRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Object o) throws Exception {
        long currentTimeMillis = TimeUtils.currentTimeMillis();
        PrefsConfig prefsConfig = repository.prefsConfig;
        SharedPreferences.Editor editor = prefsConfig.context.getSharedPreferences(prefsConfig.preferencesName, Context.MODE_PRIVATE).edit();
        // Stored in milliseconds from TimeUtils, so FetchAttributesMapper can subtract it directly
        // from its own TimeUtils reading.
        editor.putLong("key_user_attrs_last_sync", currentTimeMillis);
        editor.apply();
    }
}
