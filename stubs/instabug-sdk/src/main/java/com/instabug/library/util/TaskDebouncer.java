// Stand-in for the bug-report SDK's debouncer (the SDK is not served): the first call in a window runs, repeats inside the window are dropped.
package com.instabug.library.util;

import io.reactivex.Observable;

public class TaskDebouncer {
    private final long windowMillis;
    private long lastRun = -1;

    public TaskDebouncer(long windowMillis) {
        this.windowMillis = windowMillis;
    }

    private synchronized boolean due() {
        long now = System.currentTimeMillis();
        if (lastRun >= 0 && now - lastRun < windowMillis) return false;
        lastRun = now;
        return true;
    }

    public void debounce(Runnable task) {
        if (due()) task.run();
    }

    public Observable debounce(Observable source) {
        return due() ? source : Observable.empty();
    }
}
