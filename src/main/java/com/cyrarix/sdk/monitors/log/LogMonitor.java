/*
 * Collects logs from two sources and forwards them as events: lines read from a logcat process
 * become SYSTEM events, while calls to Logger become USER events once start installs the writer.
 * setup must run before start, since it creates the logcat reader that start launches; stop
 * uninstalls the writer and ends the process of each reader. Logcat lines flow through the Logcat
 * parser, SystemEventFactory and LogcatCallback, where the filter may drop them before
 * dispatchEvent. The debug commands registered here let a tester emit a test entry or check that
 * logcat yields output.
 */
package com.cyrarix.sdk.monitors.log;

import android.os.Process;
import android.util.Log;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.monitors.commands.CommandRegistry;
import com.cyrarix.sdk.monitors.common.parsers.LogParser;
import com.cyrarix.sdk.monitors.log.commands.SendTestLogCommand;
import com.cyrarix.sdk.monitors.log.commands.ValidateLogcatCommand;
import com.cyrarix.sdk.monitors.log.model.LogEvent;
import com.cyrarix.sdk.monitors.log.model.LogLevel;
import com.cyrarix.sdk.monitors.log.model.LogParameters;
import com.cyrarix.sdk.monitors.log.model.SourceType;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

public class LogMonitor extends Monitor {

    /**
     * Shared default that forwards every event unchanged; the no-arg constructor uses it.
     */
    public static final Filter defaultFilter = new PassThroughFilter();
    public final List<LogcatHolder> readers;
    public final Filter filter;
    /**
     * Read once at construction, so both event kinds carry the zone ID in force then, not any
     * later default.
     */
    public final TimeZone timeZone = TimeZone.getDefault();
    public final UserLogWriter writer = new UserLogWriter();
    public final SystemEventFactory eventFactory = new SystemEventFactory();

    public LogMonitor() {
        this(defaultFilter);
    }

    public LogMonitor(Filter filter) {
        this.filter = filter;
        readers = new LinkedList<>();
    }

    @Override
    public String getId() {
        return "logs";
    }

    @Override
    public void setup() {
        LogParameters logParameters = new LogParameters();
        // Each call appends another reader with default parameters, so calling setup twice makes
        // start launch two logcat processes.
        readers.add(new LogcatHolder(new Logcat(logParameters, eventFactory)));
    }

    @Override
    public void start() {
        Logger.setWriter(writer);
        for (LogcatHolder holder : readers) {
            try {
                Logcat logcat = holder.logcat;
                // A Logcat that was started and later stopped still counts as started, because
                // stop keeps its callback; restart then relaunches it with that first
                // LogcatCallback.
                if (logcat.isStarted()) {
                    logcat.restart();
                } else {
                    logcat.start(new LogcatCallback());
                }
            } catch (IOException e) {
                sendError(e);
                CyrarixLogger.e(e);
            }
        }
    }

    private void dispatchEvent(Object event, int ...destinations) {
        sendEvent(event, destinations);
    }

    @Override
    public void stop() {
        // Cleared first so Logger calls made during shutdown are dropped rather than turned into
        // events.
        Logger.clearWriter();
        for (LogcatHolder holder : readers) {
            holder.logcat.stop();
        }
    }

    @Override
    public void installDebugCommands(CommandRegistry registry) {
        registry.register(SendTestLogCommand.class, new LogMessageCallback(this));
        registry.register(ValidateLogcatCommand.class, new StartLogcatCallback(this));
    }

    public static final class LogcatHolder {

        public final Logcat logcat;

        public LogcatHolder(Logcat logcat) {
            this.logcat = logcat;
        }
    }

    public final class UserLogWriter implements Logger.Writer {
        private LogLevel toLogLevel(int priority) {
            switch (priority) {
                case Log.VERBOSE:
                    return LogLevel.VERBOSE;
                case Log.DEBUG:
                    return LogLevel.DEBUG;
                case Log.INFO:
                    return LogLevel.INFO;
                case Log.WARN:
                    return LogLevel.WARN;
                case Log.ERROR:
                    return LogLevel.ERROR;
                case Log.ASSERT:
                    return LogLevel.ASSERT;
                default:
                    // Unknown priorities fall back to VERBOSE, so an event is still produced.
                    return LogLevel.VERBOSE;
            }
        }

        @Override
        public void write (int priority, String tag, String message, Throwable throwable) {
            // The stack trace is appended after a newline, so a message "boom" with an exception
            // becomes "boom", a newline, then the printed trace.
            if (throwable != null) {
                StringWriter stringWriter = new StringWriter();
                throwable.printStackTrace(new PrintWriter(stringWriter));
                message += "\n" + stringWriter;
            }

            dispatchUserEvent(new LogEvent(System.currentTimeMillis(), toLogLevel(priority),
                    SourceType.USER, timeZone.getID(), Process.myPid(), tag, message));
        }
    }

    private void dispatchUserEvent(Object message, int ...destinations) {
        sendEvent(message, destinations);
    }

    private void dispatchError(String msg, int ...destinations) {
        sendError(msg, destinations);
    }

    public final class SystemEventFactory implements LogParser.LogEventFactory {

        @Override
        public LogEvent createLogEvent(long timestamp, LogLevel level, Integer pid, String tag, String message) {
            return new LogEvent(timestamp, level, SourceType.SYSTEM, timeZone.getID(), pid, tag, message);
        }
    }

    public final class LogcatCallback implements Logcat.Callback {

        @Override
        public void onEvent(LogEvent event) {
            // A filter that returns null drops the event; PassThroughFilter returns it as is.
            LogEvent filteredEvent = filter.filter(event);

            if (filteredEvent != null) {
                dispatchEvent(filteredEvent);
            }
        }

        @Override
        public void onError(String message) {
            dispatchError(message);
        }
    }

    public interface Filter {
        LogEvent filter(LogEvent event);
    }
}
