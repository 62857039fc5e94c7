/*
 * Location tracker built on the platform LocationManager, using coarse criteria, the interval and
 * minimum distance from LocationConfig, and callbacks on the main looper. Real fixes reach the
 * receiver through ProviderLocationListener. Mocking installs a test provider for each of the gps,
 * network and fused provider names, gives each one its mock location, and starts a timer task that
 * re-posts those locations with a fresh timestamp every interval. startMocking and stopMocking are
 * synchronized on the tracker, and each ends with a single update request, so a fix is asked for
 * right after the change.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.monitors.location.request.MockLocationRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("MissingPermission")
public class ManagerLocationTracker implements LocationTracker {

    public final Context context;
    public final LocationManager locationManager;
    public final Criteria criteria;
    public final Looper looper = Looper.getMainLooper();
    /**
     * Provider names that mocking covers; as a HashSet its iteration order is unspecified, and the
     * mock location list follows that order.
     */
    public final Set<String> providers = new HashSet<>();
    public final LocationConfig config;

    /**
     * Kept final so removeUpdates and requestSingleUpdate use the same listener instance that was
     * registered.
     */
    public final LocationListener locationListener = new ProviderLocationListener(this);

    public LocationReceiver receiver;
    public MockLocationTask mockTask;
    /**
     * True from a successful startMocking until stopMocking; together with the task's running flag
     * it decides whether a new timer is needed.
     */
    public boolean mocking;

    public ManagerLocationTracker(Context context) {
        this(context, LocationConfig.builder().build());
    }

    public ManagerLocationTracker(Context context, LocationConfig config) {
        this.config = config;

        providers.add(LocationManager.GPS_PROVIDER);
        providers.add(LocationManager.NETWORK_PROVIDER);
        providers.add("fused");

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        // Coarse accuracy is used for provider choice, for the last-known read and as the accuracy
        // of each test provider.
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        this.criteria = criteria;

        this.context = context;
    }

    @Override
    public void attachLocationReceiver(LocationReceiver receiver) {
        // A criteria-based request, so the platform picks the provider; with default config this
        // asks for updates every 1000 ms and at any distance change.
        locationManager.requestLocationUpdates(
                config.getInterval(),
                config.getMinDistance(),
                criteria,
                locationListener,
                looper
        );

        this.receiver = receiver;
    }

    @Override
    public void detachLocationReceiver() {
        locationManager.removeUpdates(locationListener);
        this.receiver = null;
    }

    @Override
    public Location getLastKnowLocation() {
        // Reads the best enabled provider for the coarse criteria; the result is null if that
        // provider has no fix, or if no provider is enabled.
        String provider = locationManager.getBestProvider(criteria, true);
        return provider != null ? locationManager.getLastKnownLocation(provider) : null;
    }

    @Override
    public synchronized void startMocking(MockLocationRequest mockLocationRequest) throws MockLocationPermissionException {
        MockLocationPermissions.requireMockLocationEnabled(context);

        // One mock Location per provider name, three here, each built from the same request with
        // its own provider name.
        List<Location> locations = new ArrayList<>(providers.size());

        for (String providerName : providers) {
            Location location = mockLocationRequest.createMockLocation(providerName);

            locations.add(location);
        }

        // The outer try catches a SecurityException from any provider, while the inner one handles
        // an IllegalArgumentException for the provider that raised it.
        try {
            for (Location location : locations) {
                try {
                    // No network, satellite, cell or cost requirement, no altitude, speed and
                    // bearing supported, low power (API 31+ refuses 0).
                    locationManager.addTestProvider(
                            location.getProvider(),
                            false,
                            false,
                            false,
                            false,
                            false,
                            true,
                            true,
                            Criteria.POWER_LOW,
                            criteria.getAccuracy()
                    );
                    // The provider is enabled before its location is set, and the timer task only
                    // re-posts to enabled providers.
                    locationManager.setTestProviderEnabled(location.getProvider(), true);
                    locationManager.setTestProviderLocation(location.getProvider(), location);

                } catch (IllegalArgumentException e) {
                    // Cancels the timer and clears test providers through stopMocking, then
                    // rethrows the same exception to the caller.
                    stopMocking();
                    CyrarixLogger.e(e);
                    throw e;
                }
            }

        } catch (SecurityException e) {
            // The platform refused a test provider call, so state is torn down and the caller gets
            // MockLocationPermissionException instead.
            stopMocking();
            throw new MockLocationPermissionException();
        }

        // A new timer is made only when not mocking and no task is running; a repeat call while
        // mocking keeps the existing task. Example: startMocking twice in a row leaves one timer
        // posting the second call's locations.
        if (!mocking && (mockTask == null || !mockTask.running.get())) {
            mockTask = new MockLocationTask();
            mockTask.startTimer(config.getInterval());
        }

        // The timer starts with delay 0, so its first run may see an empty set before this fills
        // it; the copy-on-write set lets the swap happen while run iterates.
        mockTask.setLocations(locations);

        locationManager.requestSingleUpdate(criteria, locationListener, looper);

        // Set only after every provider was installed; any exception above leaves it false through
        // stopMocking.
        mocking = true;
    }

    @Override
    public synchronized void stopMocking() {
        // Stopping the old task first lets a later startMocking create a fresh one, since a
        // TimerTask cannot be scheduled twice.
        if (mockTask != null) {
            mockTask.stop();
            mockTask = null;
        }

        clearTestProviders();
        mocking = false;

        // Asks for one fix so the receiver gets a location after the test providers are removed.
        locationManager.requestSingleUpdate(criteria, locationListener, looper);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // HELPER CLASSES
    //////////////////////////////////////////////////////////////////////////////////////////////

    public class MockLocationTask extends TimerTask {

        /**
         * Set to true by the first timer run and back to false only through cancel.
         */
        public final AtomicBoolean running = new AtomicBoolean(false);
        public final Set<Location> locations = new CopyOnWriteArraySet<>();

        /**
         * Each task owns its timer, so stopping one task's timer does not affect a task created
         * later.
         */
        public Timer timer = new Timer();

        public void startTimer(long period) {
            // Runs immediately, then every period milliseconds, with each delay measured from the
            // start of the previous run.
            timer.schedule(this, 0, period);
        }

        public void setLocations(List<Location> locations) {
            this.locations.clear();
            this.locations.addAll(locations);
        }

        public void stop() {
            locations.clear();
            timer.cancel();
        }

        @Override
        public void run() {
            running.set(true);

            try {
                for (Location location : locations) {
                    // The stored Location objects are stamped in place, so each re-post carries
                    // the current time and not the time of the first post.
                    location.setTime(System.currentTimeMillis());

                    // A provider that is currently disabled is skipped this round and tried again
                    // on the next tick.
                    if (getLocationManager(ManagerLocationTracker.this).isProviderEnabled(location.getProvider())) {
                        getLocationManager(ManagerLocationTracker.this).setTestProviderLocation(location.getProvider(), location);
                    }
                }

            } catch (SecurityException e) {
                // Losing the mock permission during a run stops mocking from the timer thread;
                // synchronization makes this wait for any startMocking in progress.
                stopMocking();
            }
        }

        @Override
        public boolean cancel() {
            // Empties the locations and clears the running flag before the standard cancel stops
            // any further runs.
            locations.clear();
            running.set(false);

            return super.cancel();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // INTERNAL FUNCTIONS
    //////////////////////////////////////////////////////////////////////////////////////////////

    public static void forwardLocation(ManagerLocationTracker tracker, Location location) {
        // Routes through notifyReceiver, so fixes that arrive with no receiver attached are
        // dropped.
        tracker.notifyReceiver(location);
    }

    public static LocationManager getLocationManager(ManagerLocationTracker tracker) {
        return tracker.locationManager;
    }

    public static LocationReceiver getReceiver(ManagerLocationTracker tracker) {
        return tracker.receiver;
    }

    private void notifyReceiver(Location currentLocation) {
        if (receiver != null) {
            receiver.onLocationUpdated(currentLocation);
        }
    }

    /**
     * Only enabled providers are cleared; a failure on one is logged and the loop goes on with the
     * rest.
     */
    private void clearTestProviders() {
        for (String providerName : providers) {
            if (locationManager.isProviderEnabled(providerName)) {
                try {
                    locationManager.clearTestProviderLocation(providerName);
                    locationManager.removeTestProvider(providerName);
                } catch (IllegalArgumentException | SecurityException ex) {
                    CyrarixLogger.e(ex);
                }
            }
        }
    }
}
