/*
 * Runnable that clears the assets cache using the application context the delegate holds weakly;
 * it does nothing if that reference is unset or its context has been collected.
 */
package instabug.delegate;

import android.content.Context;

import com.instabug.library.internal.storage.cache.AssetsCacheManager;
import com.instabug.library.util.InstabugSDKLogger;

import java.lang.ref.WeakReference;

public class CacheDumpTask implements Runnable {
    public final InstabugDelegate delegate;

    public CacheDumpTask(InstabugDelegate instabugDelegate) {
        this.delegate = instabugDelegate;
    }

    @Override
    public void run() {
        InstabugSDKLogger.d("InstabugDelegate", "Dumping caches");
        WeakReference<Context> weakReference = this.delegate.appContextRef;
        // Both checks are needed: the field itself may be null, and a weak reference returns null
        // once its context is collected.
        if (weakReference != null) {
            Context context = weakReference.get();
            if (context != null) {
                AssetsCacheManager.cleanUpCache(context);
            }
        }
    }
}
