/*
 * Process-wide singleton that fans permission results out to every registered listener.
 * requestPermissions launches the permission activity. The code that receives the system answer
 * calls onPermissionResult, which turns it into a single grant or denial for all listeners.
 */
package com.cyrarix.sdk.monitors.common.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cyrarix.sdk.instrumentation.permission.PermissionActivity;
import com.cyrarix.sdk.instrumentation.permission.PermissionRequest;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * User is responsible for managing a lifecycle of registry permittedListener by
 * calling {@link PermissionMonitor#addListener} and {@link PermissionMonitor#removeListener}.
 */

public class PermissionMonitor {

    /**
     * Singleton
     */
    public static final class SingletonHolder {
        /**
         * The holder class is initialized on first access, which creates the instance lazily and
         * once under the JVM's class-initialization lock.
         */
        public static final PermissionMonitor INSTANCE = new PermissionMonitor();

        public static PermissionMonitor getInstance() {
            return INSTANCE;
        }
    }

    public static PermissionMonitor getInstance() {
        return SingletonHolder.getInstance();
    }

    public final CompositeListener listener = new CompositeListener();

    public static void requestPermissions(Context context, PermissionRequest request) {
        PermissionActivity.launchPermissionRequest(context, request);
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result decides the outcome: for results {GRANTED, DENIED} every
        // listener gets onGranted, and an empty array counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onGranted(new PermissionResult(permissions, requestCode));
        } else {
            listener.onDenied(requestCode);
        }
    }

    public void removeListener(PermissionListener listener) {
        this.listener.remove(listener);
    }

    public void addListener(PermissionListener listener) {
        this.listener.add(listener);
    }

    public static final class CompositeListener implements PermissionListener {

        /**
         * CopyOnWriteArraySet iterates over a snapshot, so listeners may add or remove themselves
         * during a callback without a ConcurrentModificationException; being a set, it also holds
         * each listener once.
         */
        public final Collection<PermissionListener> listeners = new CopyOnWriteArraySet<PermissionListener>();

        @Override
        public void onDenied(int requestCode) {
            for (PermissionListener listener : listeners) {
                listener.onDenied(requestCode);
            }
        }

        @Override
        public void onGranted(PermissionResult result) {
            for (PermissionListener listener : listeners) {
                listener.onGranted(result);
            }
        }

        private void add(PermissionListener listener) {
            // Registering the same listener twice keeps a single entry, so that listener gets one
            // callback per result.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        private void remove(PermissionListener listener) {
            listeners.remove(listener);
        }
    }

}
