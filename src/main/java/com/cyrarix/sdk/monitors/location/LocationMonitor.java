/*
 * Location monitor that links a LocationTracker to the messaging layer. On setup it subscribes to
 * permission results and binds five request types to handlers in this package. Start attaches a
 * receiver that turns tracker callbacks into events, and stop detaches it and ends mocking.
 * Anything that shows UI, such as permission prompts and settings screens, is posted to the main
 * looper. The static accessors let the package's helper classes reach private members of the
 * monitor.
 */
package com.cyrarix.sdk.monitors.location;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.instrumentation.permission.PermissionChecker;
import com.cyrarix.sdk.instrumentation.permission.PermissionRequest;
import com.cyrarix.sdk.monitors.common.permission.PermissionListener;
import com.cyrarix.sdk.monitors.common.permission.PermissionMonitor;
import com.cyrarix.sdk.monitors.location.request.ForceAuthStatusRequest;
import com.cyrarix.sdk.monitors.location.request.LocationAuthStatusRequest;
import com.cyrarix.sdk.monitors.location.request.MockLocationRequest;
import com.cyrarix.sdk.monitors.location.request.StopMockingRequest;
import com.cyrarix.sdk.monitors.location.request.UpdateLocationRequest;
import com.cyrarix.sdk.monitors.location.tracker.LocationReceiver;
import com.cyrarix.sdk.monitors.location.tracker.LocationTracker;
import com.cyrarix.sdk.monitors.location.tracker.LocationUnavailableException;

public class LocationMonitor extends Monitor {

    /**
     * Bound to the main looper, so any runnable posted through it runs on the UI thread, whatever
     * thread queued it.
     */
    public final Handler mainHandler;

    public final LocationReceiver locationReceiver;

    public final PermissionListener permissionListener;

    /**
     * Supplied from outside. Handlers reach it through getLocationTracker for reading the last
     * location and for mocking.
     */
    public final LocationTracker locationTracker;

    /**
     * The receiver and the listener are only created here. setup and start are what register them.
     */
    public LocationMonitor(LocationTracker locationTracker) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.locationReceiver = new LocationUpdateReceiver(this);
        this.permissionListener = new PermissionResultListener(this);
        this.locationTracker = locationTracker;
    }

    // Accessors used by the receiver, listener, handlers and runnables of this package

    public static void sendLocationUpdateEvent(LocationMonitor monitor, Object event, int[] args) {
        // Every send* accessor here forwards unchanged to sendEvent and differs from the others
        // only in name, so the kind of event comes entirely from the object passed in.
        monitor.sendEvent(event, args);
    }

    public static void sendAvailabilityEvent(LocationMonitor monitor, Object event, int[] args) {
        monitor.sendEvent(event, args);
    }

    public static void sendAuthFailedEvent(LocationMonitor monitor, Object event, int[] args) {
        monitor.sendEvent(event, args);
    }

    public static void sendMockFailedEvent(LocationMonitor monitor, Object event, int[] args) {
        monitor.sendEvent(event, args);
    }

    public static void sendAuthGrantedEvent(LocationMonitor monitor, Object event, int[] args) {
        monitor.sendEvent(event, args);
    }

    public static void sendDeniedEvent(LocationMonitor monitor, Object event, int[] args) {
        monitor.sendEvent(event, args);
    }

    public static void sendForcedAuthEvent(LocationMonitor monitor, Object event, int[] args) {
        monitor.sendEvent(event, args);
    }

    public static void showMockSettings(LocationMonitor monitor) {
        monitor.showMockSettingsDialog();
    }

    /**
     * This accessor and permissionRequestContext both return the same getContext() value.
     */
    public static Context permissionContext(LocationMonitor monitor) {
        return monitor.getContext();
    }

    public static Context permissionRequestContext(LocationMonitor monitor) {
        return monitor.getContext();
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked. Coarse location alone counts as no permission.
     */
    public static boolean checkLocationPermission(LocationMonitor monitor) {
        return monitor.hasLocationPermission();
    }

    public static void requestLocationPermission(LocationMonitor monitor) {
        monitor.requestFineLocationPermission();
    }

    public static LocationTracker getLocationTracker(LocationMonitor monitor) {
        return monitor.locationTracker;
    }

    public static void runOnMainThread(LocationMonitor monitor, Runnable runnable) {
        monitor.postToMainThread(runnable);
    }

    public static void showLocationError(LocationMonitor monitor, LocationUnavailableException error) {
        monitor.postLocationError(error);
    }

    @Override
    public String getId() {
        // Id under which this monitor is known to the base Monitor class.
        return "location";
    }

    @Override
    public void setup() {
        // Subscribing here means a later grant of request 241 calls start and sends an auth event,
        // even when the grant follows a force-auth request.
        PermissionMonitor.getInstance().addListener(permissionListener);
        registerRequestHandlers();
    }

    @Override
    public void start() {
        // Also called from PermissionResultListener after a grant, so it can run more than once in
        // a monitor's lifetime.
        locationTracker.attachLocationReceiver(locationReceiver);
    }

    @Override
    public void stop() {
        // Detaches the receiver before ending mocking, so no updates reach it while mocking is
        // being stopped.
        locationTracker.detachLocationReceiver();
        locationTracker.stopMocking();
    }

    private void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Runtime permission requests apply from Android M onward, hence the target API annotation.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestFineLocationPermission() {
        PermissionRequest permissionRequest = new PermissionRequest(
                "LocationMonitor can't work correctly without\n" +
                        "android.permission.ACCESS_FINE_LOCATION\n" +
                        " permissions",
                241,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
        );
        PermissionMonitor.requestPermissions(getContext(), permissionRequest);
    }

    private boolean hasLocationPermission() {
        return PermissionChecker.hasPermissions(getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * Each handler gets this monitor and works only through the static accessors above.
     */
    private void registerRequestHandlers() {
        on(LocationAuthStatusRequest.class, new LocationAuthStatusHandler(this));
        on(ForceAuthStatusRequest.class, new ForceAuthStatusHandler(this));
        on(UpdateLocationRequest.class, new UpdateLocationHandler(this));
        on(MockLocationRequest.class, new MockLocationHandler(this));
        on(StopMockingRequest.class, new StopMockingHandler(this));
    }

    /**
     * The settings screen is launched through the main handler, so callers on any thread may
     * report the error.
     */
    private void postLocationError(LocationUnavailableException error) {
        postToMainThread(new PermissionErrorRunnable(this, error));
    }

    /**
     * Posted to the main thread like the other UI work. MockLocationHandler uses it when
     * startMocking fails with a permission error.
     */
    private void showMockSettingsDialog() {
        postToMainThread(new MockSettingsRunnable(this));
    }
}
