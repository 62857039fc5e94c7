/*
 * Stores the TTL from a parsed attributes response in shared preferences. It is converted from
 * seconds to milliseconds so FetchAttributesMapper can compare it with elapsed milliseconds.
 */
package app.userattr.sync;

import io.reactivex.functions.Consumer;
import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.core.model.UserAttributesResponse;
import app.sdk.core.storage.prefs.PrefsConfig;

import java.util.concurrent.TimeUnit;

public class SyncTtlSaver implements Consumer {

    public final UserAttributesRepository repository;

    public SyncTtlSaver(UserAttributesRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Object o) throws Exception {
        UserAttributesResponse response = (UserAttributesResponse) o;
        // Example: a ttl of 60 seconds is stored as 60,000. toMillis saturates at Long.MAX_VALUE
        // instead of overflowing.
        long millis = TimeUnit.SECONDS.toMillis(response.ttl);
        PrefsConfig prefsConfig = repository.prefsConfig;
        SharedPreferences.Editor editor = prefsConfig.context.getSharedPreferences(prefsConfig.preferencesName, Context.MODE_PRIVATE).edit();
        editor.putLong("key_user_attrs_ttl", millis);
        editor.apply();
    }
}
