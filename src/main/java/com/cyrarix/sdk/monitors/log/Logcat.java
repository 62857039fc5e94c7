/*
 * Runs the logcat command as a child process and feeds its output to a ProcessReader, whose
 * listener parses each line into a LogEvent for the Callback. start stops any earlier process
 * first, so one Logcat holds at most one process at a time. restart requires a prior start and
 * reuses the stored callback.
 */
package com.cyrarix.sdk.monitors.log;

import com.cyrarix.sdk.monitors.common.parsers.LogParser;
import com.cyrarix.sdk.monitors.common.utils.ProcessReader;
import com.cyrarix.sdk.monitors.log.model.LogEvent;
import com.cyrarix.sdk.monitors.log.model.LogParameters;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Logcat {
    public final ProcessReader reader;
    public final LogParser parser;
    public LogParameters parameters;

    public Process process;
    public Callback callback;

    public Logcat(LogParameters parameters, LogParser.LogEventFactory factory) {
        Preconditions.checkNotNull(parameters, "parameters can't be null");
        this.parameters = parameters;
        reader = new ProcessReader();
        parser = new LogParser(factory);
    }

    /**
     * Based on the callback, not the process, so it stays true after stop.
     */
    public boolean isStarted() {
        return callback != null;
    }

    public void restart() throws IOException {
        Preconditions.checkState(isStarted(), "Process has not started yet");
        stop();
        start(callback);
    }

    public void stop() {
        reader.interruptReader();
        if (process != null) {
            process.destroy();
            process = null;
        }
    }

    public void start(Callback callback) throws IOException {
        this.callback = callback;
        // Stopping first interrupts the old reader and destroys any earlier process before a new
        // one replaces it.
        stop();
        process = createProcess(parameters);
        reader.start(process, new LogcatReaderListener(this, callback));
    }

    public static Process createProcess(LogParameters parameters) throws IOException {
        List<String> commands = new ArrayList<>();
        commands.add("logcat");
        // With null parameters the command is just "logcat" with no filters.
        if (parameters != null) {
            if (parameters.getPid() != null) {
                commands.add("--pid=" + parameters.getPid());
            }

            if (parameters.getMessage() != null) {
                commands.add("-e");
                commands.add(parameters.getMessage());
            }

            // ignore CyraRix logs
            commands.add("CyraRix:S");

            // Without a tag, if getLevel() returns W, the command is "logcat CyraRix:S *:W",
            // showing every other tag at W and above.
            String logcatTag = "*";
            if (parameters.getTag() != null) {
                // With a tag set, "*:S" silences all other tags. For example, tag "Net" gives
                // "CyraRix:S *:S Net:<level>".
                commands.add("*:S");
                logcatTag = parameters.getTag();
            }

            commands.add(logcatTag + ":" + parameters.getLevel());

        }

        // Throws IOException when the process can't be launched, and start passes it on to its
        // caller.
        return new ProcessBuilder().command(commands).start();
    }

    public interface Callback {
        void onEvent(LogEvent event);

        void onError(String msg);
    }
}
