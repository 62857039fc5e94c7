/*
 * Holds the network manager, the preference config and a debouncer that the sync steps reach
 * through it; all three are final.
 */
package app.userattr.sync;

import com.instabug.library.network.NetworkManager;
import com.instabug.library.network.Request;
import com.instabug.library.util.TaskDebouncer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.sdk.core.model.UserAttribute;
import app.sdk.core.storage.cache.EntityCache;
import app.sdk.core.storage.prefs.PrefsConfig;

public class UserAttributesRepository extends EntityCache<List<UserAttribute>, Request> {

    public final NetworkManager networkManager;
    /**
     * Each repository gets its own debouncer with a 2-second window (2,000 ms after toMillis),
     * shared by every fetch that goes through this repository.
     */
    public final TaskDebouncer debouncer = new TaskDebouncer(TimeUnit.SECONDS.toMillis(2));
    public final PrefsConfig prefsConfig;


    public UserAttributesRepository(NetworkManager networkManager, PrefsConfig prefsConfig) {
        this.prefsConfig = prefsConfig;
        this.networkManager = networkManager;
    }
}
