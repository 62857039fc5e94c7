/*
 * Implements PermissionRequester by storing each callback in a SparseArray keyed by its request id
 * and launching the system request. Results return through the shared PermissionMonitor to the
 * dispatcher, which looks up the stored callback by that id. start must register the dispatcher
 * before results can arrive, and stop unregisters it.
 */
package com.cyrarix.sdk.monitors.common.permission;

import android.content.Context;
import android.util.SparseArray;

import com.cyrarix.sdk.instrumentation.permission.PermissionRequest;
import com.cyrarix.sdk.instrumentation.permission.PermissionChecker;

/**
 * User is responsible for managing a lifecycle of registry permittedListener by
 * calling {@link PermissionRequester#start} and {@link PermissionRequester#stop}.
 */
public class PermissionManager implements PermissionRequester {

    public final PermissionListener dispatcher;
    public final SparseArray<PermissionListener> listeners = new SparseArray<PermissionListener>();
    public final Context context;

    public PermissionManager(Context context) {
        this.context = context;
        dispatcher = new PermissionDispatcher(this);
    }

    @Override
    public void request(PermissionListener callback, int permissionId, String... permissions) {
        // When every permission is already held, the callback runs at once on the caller's thread
        // and nothing is stored.
        if (PermissionChecker.hasPermissions(context, permissions)) {
            callback.onGranted(new PermissionResult(permissions, permissionId));
        } else {
            // SparseArray.append replaces an existing entry with the same key, so a second request
            // with the same id keeps only the newer callback.
            listeners.append(permissionId, callback);
            PermissionMonitor.requestPermissions(context, new PermissionRequest(permissionId, permissions));
        }
    }

    @Override
    public void start() {
        PermissionMonitor.getInstance().addListener(dispatcher);
    }

    @Override
    public void stop() {
        PermissionMonitor.getInstance().removeListener(dispatcher);
    }
}
