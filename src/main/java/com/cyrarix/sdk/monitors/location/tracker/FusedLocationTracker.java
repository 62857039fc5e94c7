/*
 * Location tracker backed by the Google Play services fused provider, whose async Task chains are
 * continued and observed by small helper classes in this package. Attaching a receiver starts
 * high-accuracy updates on the main looper, and each fix passes through notifyReceiver, which adds
 * the last mock's id when the fix sits exactly at the mocked position. getLastKnowLocation checks
 * location settings, reads the last location, and blocks on a latch until a listener fills a
 * result or error reference. startMocking enables mock mode, caches and sets the mock, then
 * flushes. stopMocking clears the cache, disables mock mode, flushes and forwards the last
 * location.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.cyrarix.sdk.monitors.location.request.MockLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;


@SuppressLint("MissingPermission")
public class FusedLocationTracker implements LocationTracker {

    public final FusedLocationProviderClient fusedClient;
    public final SettingsClient settingsClient;
    public final LocationRequest locationRequest;
    /**
     * Created once per tracker and kept final, so removeLocationUpdates gets the same callback
     * instance that was registered.
     */
    public final LocationCallback locationCallback = new LocationUpdateCallback(this);
    public final Context context;

    public LocationReceiver receiver;
    /**
     * Last location handed to the fused mock; notifyReceiver compares each fix against it, and
     * stopMocking clears it.
     */
    public Location lastMockLocation;

    public FusedLocationTracker(Context context) {
        this.fusedClient = LocationServices.getFusedLocationProviderClient(context);
        this.settingsClient = LocationServices.getSettingsClient(context);
        // Asks for fixes about every 1500 ms at high accuracy; a max wait of 0 asks for each fix
        // without batching.
        this.locationRequest = new LocationRequest()
                .setInterval(1500)
                .setMaxWaitTime(0)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        this.context = context;
    }

    @Override
    public void attachLocationReceiver(LocationReceiver receiver) {
        Task task = fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new LocationUpdatesFailureListener(this));
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new LocationUpdatesSuccessListener(this));

        // Before this assignment, or after detach clears it, notifyReceiver and the availability
        // callback drop whatever arrives.
        this.receiver = receiver;
    }

    @Override
    public void detachLocationReceiver() {
        fusedClient.removeLocationUpdates(locationCallback);
        this.receiver = null;
    }

    @Override
    public Location getLastKnowLocation() throws LocationUnavailableException {
        AtomicReference<Location> locationRef = new AtomicReference<>();
        AtomicReference<LocationUnavailableException> exceptionRef = new AtomicReference<>();

        // Count 1: whichever listener fires first releases the wait, after writing its reference
        // for the calling thread to read.
        final CountDownLatch latch = new CountDownLatch(1);

        // Settings are checked against the same high-accuracy request; LastLocationFetcher turns a
        // settings failure into a failed task and otherwise reads the last location.
        Task task = settingsClient
                .checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build())
                .continueWithTask(new LastLocationFetcher(this));


        // Both listeners run on the main thread, so the latch can only be released while that
        // thread is free to run them.
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new LocationErrorListener(this, exceptionRef, latch));
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new LastLocationListener(this, locationRef, latch));

        try {
            // An interrupt ends the wait early; the method then reads whatever the references
            // hold, which may be nothing, giving null.
            latch.await();
        } catch (InterruptedException ignored) {
        }

        // A stored LocationUnavailableException is rethrown; any other failure leaves both
        // references empty, so null is returned.
        if (exceptionRef.get() != null) {
            throw exceptionRef.get();
        }

        return locationRef.get();
    }

    @Override
    public void startMocking(MockLocationRequest mockLocationRequest) throws MockLocationPermissionException {
        MockLocationPermissions.requireMockLocationEnabled(context);

        Location location = mockLocationRequest.createMockLocation(LocationManager.GPS_PROVIDER);

        // Steps run in order: enable mock mode, cache and set the location, flush. Only failures
        // are observed, and startMocking returns before the chain completes.
        Task task = fusedClient.setMockMode(true)
                .continueWithTask(new SetMockLocationThen(this, location))
                .continueWithTask(new FlushLocationsThen(this));


        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new MockRequestFailureListener(this));
    }

    @Override
    public void stopMocking() {
        lastMockLocation = null;

        // Disable mock mode, flush, then read the last location; a non-null result is forwarded to
        // the receiver.
        Task task = fusedClient.setMockMode(false)
                .continueWithTask(new MockModeDisableThen(this))
                .continueWithTask(new LastLocationAfterMock(this));

        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new LocationSuccessHandler(this));
    }

    private void notifyReceiver(Location currentLocation) {
        if (receiver != null) {
            // A location at the last mock position carries over that mock's id.
            if (lastMockLocation != null && currentLocation.getLongitude() == lastMockLocation.getLongitude() &&
                    currentLocation.getLatitude() == lastMockLocation.getLatitude()) {

                // Coordinates must match by exact double equality; the fix's own extras bundle is
                // reused when present, so its other keys are kept.
                String mockId = lastMockLocation.getExtras().getString("mockID");
                Bundle extras = currentLocation.getExtras() != null ? currentLocation.getExtras() : new Bundle();
                extras.putString("mockID", mockId);
                currentLocation.setExtras(extras);
            }

            receiver.onLocationUpdated(currentLocation);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // INTERNAL FUNCTIONS
    //////////////////////////////////////////////////////////////////////////////////////////////

    public static void forwardLocation(FusedLocationTracker tracker, Location location) {
        // These static accessors let the listener and continuation classes reach this tracker's
        // private method and fields.
        tracker.notifyReceiver(location);
    }

    public static FusedLocationProviderClient getFusedClient(FusedLocationTracker tracker) {
        return tracker.fusedClient;
    }

    public static Location cacheLocation(FusedLocationTracker tracker, Location location) {
        tracker.lastMockLocation = location;
        return location;
    }

    public static LocationReceiver getReceiver(FusedLocationTracker tracker) {
        return tracker.receiver;
    }
}
