package com.cyrarix.sdk.monitors.location.tracker;

public class FlushLocationsThen implements u.f.a.b.i.a<Void, u.f.a.b.i.g_2<Void>> {

    public final FusedLocationTracker tracker;

    public FlushLocationsThen(FusedLocationTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Flushes after the mock location is set so pending deliveries go out.
     */
    @Override
    public u.f.a.b.i.g_2<Void> then(u.f.a.b.i.g_2<Void> task) {
        return FusedLocationTracker.getFusedClient(tracker).flushLocations();
    }
}
