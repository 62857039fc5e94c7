/*
 * Zeroes the frame time and count so the next start takes a new baseline frame, then removes the
 * callback from the stored Choreographer.
 */
package com.cyrarix.sdk.monitors.performance;

public class FrameCallbackStopper implements Runnable {

    public final FpsDataReader fpsReader;

    public FrameCallbackStopper(FpsDataReader fpsReader) {
        this.fpsReader = fpsReader;
    }

    @Override
    public void run() {
        fpsReader.lastFrameTimeMillis = 0;
        fpsReader.frameCount = 0;
        fpsReader.choreographer.removeFrameCallback(fpsReader.frameCallback);
    }
}
