package com.cyrarix.sdk.monitors.location.tracker;

public class MockModeDisableThen implements u.f.a.b.i.a<Void, u.f.a.b.i.g_2<Void>> {

    public final FusedLocationTracker tracker;

    public MockModeDisableThen(FusedLocationTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Flushes pending locations once mock mode has been switched off.
     */
    @Override
    public u.f.a.b.i.g_2<Void> then(u.f.a.b.i.g_2<Void> task) {
        return FusedLocationTracker.getFusedClient(tracker).flushLocations();
    }
}
