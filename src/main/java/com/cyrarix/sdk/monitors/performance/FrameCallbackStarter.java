/*
 * Runs on the thread whose looper the reader's Handler uses. It stores that thread's Choreographer
 * in the reader and registers the reader's frame callback.
 */
package com.cyrarix.sdk.monitors.performance;

import android.view.Choreographer;

public class FrameCallbackStarter implements Runnable {

    public final FpsDataReader fpsReader;

    public FrameCallbackStarter(FpsDataReader fpsReader) {
        this.fpsReader = fpsReader;
    }

    @Override
    public void run() {
        fpsReader.choreographer = Choreographer.getInstance();
        fpsReader.choreographer.postFrameCallback(fpsReader.frameCallback);
    }
}
