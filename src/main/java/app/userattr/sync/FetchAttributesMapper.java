/*
 * Takes a sync request and returns an Observable that may fetch user attributes and passes the
 * response through a fixed chain of filters, preference writers and mappers. Shared preferences
 * link calls across time: LastSyncSaver and SyncTtlSaver write the timestamp and TTL that this
 * method reads on its next call, and EtagSaver stores a header value. Requests go through the
 * repository's debouncer.
 */
package app.userattr.sync;

import android.content.Context;

import io.reactivex.functions.Function;
import com.instabug.library.network.Request;
import com.instabug.library.util.TaskDebouncer;
import com.instabug.library.util.TimeUtils;

import app.sdk.core.storage.prefs.PrefsConfig;
import io.reactivex.Observable;

public class FetchAttributesMapper implements Function {

    public final UserAttributesComponents components;

    public FetchAttributesMapper(UserAttributesComponents components) {
        this.components = components;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Request request = (Request) o;
        UserAttributesRepository repository = components.syncRepository;
        TaskDebouncer debouncer = repository.debouncer;
        PrefsConfig prefsConfig = repository.prefsConfig;

        // Missing keys read as 0, so with no recorded sync the gap equals the current time, and
        // with no TTL any positive gap triggers a sync. Example: last sync 1,000,000 ms, now
        // 1,300,000, TTL 600,000; 300,000 > 600,000 is false, so Observable.empty is used and
        // nothing is emitted.
        long tsSinceLastSync = TimeUtils.currentTimeMillis()
                - prefsConfig.context.getSharedPreferences(prefsConfig.preferencesName, Context.MODE_PRIVATE).getLong("key_user_attrs_last_sync", 0L);
        long syncTtl = prefsConfig.context.getSharedPreferences(prefsConfig.preferencesName, Context.MODE_PRIVATE).getLong("key_user_attrs_ttl", 0L);
        // The network is only hit once the last sync is older than the stored TTL.
        boolean mustSync = tsSinceLastSync > syncTtl;

        // Order matters here: the sync time is saved for every response below 400 before the 200
        // check. A non-200 success therefore still resets the timer but skips the ETag, parse and
        // TTL steps.
        return debouncer.debounce(mustSync ? repository.networkManager.doRequest(request) : Observable.empty())
                .filter(new IsNotErrorPredicate())
                .doOnNext(new LastSyncSaver(repository))
                .filter(new IsOkPredicate())
                .doOnNext(new EtagSaver(repository))
                .map(new ResponseBodyMapper())
                .map(new UserAttributeParser())
                .doOnNext(new SyncTtlSaver(repository))
                .map(new UserAttributesExtractor())
                .map(new SyncedAttributesMapper());
    }
}
