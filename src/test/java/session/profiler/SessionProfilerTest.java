/*
 * Checks that starting an activity makes the SessionProfiler begin sampling memory. The test waits
 * through SdkTestSupport's await for at least three samples, then expects them keyed at 0, 500 and
 * 1000 ms after the session starts.
 */
package session.profiler;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import instabug.SdkTestSupport;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionProfilerTest extends SdkTestSupport {

    @Test
    public void sessionStartSamplesEveryHalfSecond() throws Exception {
        SessionProfiler profiler = SessionProfiler.instance;
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> profiler.tracker.memorySamples.size() >= 3);
        assertTrue(profiler.tracker.memorySamples.containsKey(0L));
        assertTrue(profiler.tracker.memorySamples.containsKey(500L));
        assertTrue(profiler.tracker.memorySamples.containsKey(1000L));
        // The first sample must hold a positive value, not just exist as a key.
        assertTrue(profiler.tracker.memorySamples.get(0L) > 0L);
    }
}
