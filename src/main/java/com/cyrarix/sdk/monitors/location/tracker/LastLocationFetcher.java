/*
 * Continuation between the location settings check and the last-location read. A settings failure
 * becomes LocationUnavailableException, carrying the resolution intent when the error is
 * resolvable and null otherwise; on success it returns the fused client's last-location task.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class LastLocationFetcher implements Continuation<LocationSettingsResponse, Task<Location>> {

    public final FusedLocationTracker tracker;

    public LastLocationFetcher(FusedLocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public Task<Location> then(Task<LocationSettingsResponse> task) throws LocationUnavailableException{

        try {
            // Rethrows an ApiException from the settings check; a successful check just continues.
            task.getResult(ApiException.class);

        } catch (ApiException e) {
            throw new LocationUnavailableException(e instanceof ResolvableApiException ? ((ResolvableApiException) e).getResolution() : null);
        }

        return FusedLocationTracker.getFusedClient(tracker).getLastLocation();
    }
}
