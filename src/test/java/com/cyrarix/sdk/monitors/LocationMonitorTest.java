/*
 * Drives the location monitor through front-end requests, with Robolectric shadows for
 * permissions, the main looper, the location manager and app ops. The first test walks the
 * permission flow: the answers before a grant, the PermissionActivity that force-auth starts, the
 * grant result fed back into it, then two simulated fixes and the last location. The second test
 * covers the case of no last location, and mocking once the mock-location app op is allowed. The
 * third calls LocationErrorListener directly.
 */
package com.cyrarix.sdk.monitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.cyrarix.sdk.FrontEndTest;
import com.cyrarix.sdk.instrumentation.permission.PermissionActivity;
import com.cyrarix.sdk.monitors.location.tracker.LocationErrorListener;
import com.cyrarix.sdk.monitors.location.tracker.LocationUnavailableException;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The location monitor, as the app starts it on the platform's LocationManager.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationMonitorTest extends FrontEndTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void sendsFixesAfterAGrantThroughThePermissionActivity() throws IOException {
    // Before any grant, the auth status is false and a last-location request answers with an
    // error.
    assertEquals(false, result(request("location.get-auth-status", new HashMap<>())));
    assertEquals("Doesn't have location permissions", request("location.get-last-location", new HashMap<>()).get("error"));
    // force-auth answers false yet starts PermissionActivity, which the next line waits for.
    assertEquals(false, result(request("location.force-auth", new HashMap<>())));

    Intent asked = await("permission activity", () -> shadowOf(app).getNextStartedActivity());
    assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
    // The activity is built from the started intent so it sees whatever that intent carries.
    PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    // The shadow grant comes first so that a permission check made while handling the result finds
    // it held. The request code passed is 241.
    activity.onRequestPermissionsResult(241, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
        new int[]{PackageManager.PERMISSION_GRANTED});
    // The tracking-status event with location=true shows tracking began after the grant.
    awaitEvent("location.tracking-status-updated", e -> e.toString().contains("location=true"));
    assertEquals(true, result(request("location.get-auth-status", new HashMap<>())));

    // Each fix is awaited before the next one is sent. The last location must therefore be the
    // second fix, checked by its longitude of 2.35.
    fix(52.52, 13.40);
    awaitEvent("location.location-updated", e -> e.toString().contains("latitude=52.52"));
    fix(48.85, 2.35);
    awaitEvent("location.location-updated", e -> e.toString().contains("latitude=48.85"));
    Map<?, ?> last = (Map<?, ?>) ((Map<?, ?>) request("location.get-last-location", new HashMap<>()).get("data")).get("location");
    assertEquals(2.35, last.get("longitude"));
  }

  @Test
  public void answersWithoutALastLocationAndMocksIt() throws IOException {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    // The permission is held but no fix was ever simulated, so there is no last location to
    // return.
    assertEquals("Doesn't have last location", request("location.get-last-location", new HashMap<>()).get("error"));

    // The mock-location app op is allowed for this uid and package before mock-location is
    // requested.
    shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
        .setMode(AppOpsManager.OPSTR_MOCK_LOCATION, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    Map<String, Object> mock = new HashMap<>();
    mock.put("latitude", 48.85);
    mock.put("longitude", 2.35);
    mock.put("mockID", "paris");
    assertEquals(true, result(request("location.mock-location", mock)));
    assertEquals(true, result(request("location.stop-mocking", Collections.emptyMap())));
  }

  /** A GPS fix a second after the last one, as the tracker asks for one a second at most. */
  private void fix(double latitude, double longitude) {
    // the test pauses the choreographer, so only a moving clock draws frames: the permission
    // activity's first frame lifts the barrier that holds the main looper's messages, fixes included
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
    fix.setLatitude(latitude);
    fix.setLongitude(longitude);
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
  }

  /**
   * Unwraps data.result from a response.
   */
  private static Object result(Map<String, Object> response) {
    return ((Map<?, ?>) response.get("data")).get("result");
  }

  @Test
  public void endsTheWaitForALastLocationOnAnyFailure() {
    CountDownLatch fetched = new CountDownLatch(1);
    AtomicReference<LocationUnavailableException> unavailable = new AtomicReference<>();
    // The listener gets a null first argument and a SecurityException. It must still count the
    // latch down to zero, so a waiting fetch ends, and leave the unavailable reference unset.
    new LocationErrorListener(null, unavailable, fetched).onFailure(new SecurityException("no location permission"));
    assertEquals(0, fetched.getCount());
    assertNull(unavailable.get());
  }
}
