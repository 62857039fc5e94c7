/*
 * Measures frames per second with a Choreographer frame callback. start and stop post their work
 * to a main-looper Handler, because Choreographer.getInstance returns the instance of the calling
 * thread's looper. lastFrameTimeMillis, frameCount and fps are plain fields that
 * FrameCallbackListener updates on every frame. read returns the last computed fps, which is 0
 * until the first measuring span completes.
 */
package com.cyrarix.sdk.monitors.performance;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

public class FpsDataReader implements DataReader<Float> {

    public final Choreographer.FrameCallback frameCallback = new FrameCallbackListener(this);
    public final Handler handler = new Handler(Looper.getMainLooper());

    public long lastFrameTimeMillis;
    public int frameCount;
    /**
     * The span in milliseconds that must pass before fps is recomputed. start sets it to 1000.
     */
    public long delayMillis;
    public float fps;
    public Choreographer choreographer;

    public void start() {
        startWithDelay(1000);
    }

    public void startWithDelay(long millis) {
        delayMillis = millis;
        handler.post(new FrameCallbackStarter(this));
    }

    public void stop() {
        handler.post(new FrameCallbackStopper(this));
    }

    @Override
    public Float read() {
        return this.fps;
    }

    @Override
    public Float takeDefault() {
        return 0f;
    }
}
