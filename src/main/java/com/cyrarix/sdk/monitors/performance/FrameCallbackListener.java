package com.cyrarix.sdk.monitors.performance;

import android.view.Choreographer;

import java.util.concurrent.TimeUnit;

/**
 * Counts frames on the choreographer thread and turns them into fps about once per delayMillis.
 */
public class FrameCallbackListener implements Choreographer.FrameCallback {

    public final FpsDataReader fpsReader;

    public FrameCallbackListener(FpsDataReader fpsReader) {
        this.fpsReader = fpsReader;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        long newFrameTime = TimeUnit.NANOSECONDS.toMillis(frameTimeNanos);

        // Zero means no baseline: either the first frame after start or after the stopper reset
        // it.
        if (fpsReader.lastFrameTimeMillis > 0) {
            long timeDifferenceMs = newFrameTime - fpsReader.lastFrameTimeMillis;

            fpsReader.frameCount++;

            // Only do the fps calculation every so often.
            if (timeDifferenceMs > fpsReader.delayMillis) {
                // E.g. 55 frames over 1010 ms gives 54.46 fps. The result is then clamped to
                // 0..60.
                fpsReader.fps = (float) (fpsReader.frameCount * 1000) / timeDifferenceMs;
                fpsReader.fps = Math.min(Math.max(fpsReader.fps, 0.0f), 60.0f);
                fpsReader.lastFrameTimeMillis = newFrameTime;
                fpsReader.frameCount = 0;
            }
        } else {
            // This is the starting state where we don't have a last frame time.
            fpsReader.lastFrameTimeMillis = newFrameTime;
        }

        // Request the next frame callback update.
        fpsReader.choreographer.postFrameCallback(this);
    }
}
