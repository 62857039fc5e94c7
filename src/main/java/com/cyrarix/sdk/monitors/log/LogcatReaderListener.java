/*
 * Bridges ProcessReader to a Logcat.Callback: each output line is parsed by the owning Logcat's
 * parser and passed on, and read failures become an error message prefixed with "Could not take
 * logs data".
 */
package com.cyrarix.sdk.monitors.log;

import com.cyrarix.sdk.monitors.common.utils.ProcessReader;

public class LogcatReaderListener implements ProcessReader.Listener {
    public final Logcat.Callback callback;
    public final Logcat logcat;

    public LogcatReaderListener(Logcat logcat, Logcat.Callback callback) {
        this.logcat = logcat;
        this.callback = callback;
    }

    @Override
    public void onRead(String line) {
        callback.onEvent(logcat.parser.parse(line));
    }

    @Override
    public void onError(Throwable t) {
        callback.onError("Could not take logs data  " + t.getMessage());
    }
}
