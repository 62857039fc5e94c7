/*
 * Stores a header value taken from a sync response in shared preferences under
 * key_user_attrs_hash.
 */
package app.userattr.sync;

import io.reactivex.functions.Consumer;
import android.content.Context;
import android.content.SharedPreferences;

import com.instabug.library.network.RequestResponse;

import app.sdk.core.storage.prefs.PrefsConfig;

public class EtagSaver implements Consumer {

    public final UserAttributesRepository repository;

    public EtagSaver(UserAttributesRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Object o) throws Exception {
        // If the If-Match header is absent, get yields null, and putString with null removes the
        // key from SharedPreferences.
        String etag = ((RequestResponse) o).getHeaders().get("If-Match");
        PrefsConfig prefsConfig = repository.prefsConfig;
        SharedPreferences.Editor editor = prefsConfig.context.getSharedPreferences(prefsConfig.preferencesName, Context.MODE_PRIVATE).edit();
        editor.putString("key_user_attrs_hash", etag);
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting errors.
        editor.apply();
    }
}
