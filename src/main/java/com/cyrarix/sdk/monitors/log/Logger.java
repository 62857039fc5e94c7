/*
 * Static logging front end whose calls go to a single replaceable Writer; while none is set, every
 * call is dropped. The level helpers map to android.util.Log priority constants and all route
 * through log, and LogMonitor installs and clears the writer in its start and stop.
 */
package com.cyrarix.sdk.monitors.log;

import android.util.Log;

public class Logger {

    public interface Writer {
        void write(int priority, String tag, String message, Throwable t);
    }

    /**
     * Shared by all callers; setWriter replaces any previous writer rather than adding one.
     */
    public static Writer writer;

    public static void setWriter(Writer writer) {
        Logger.writer = writer;
    }

    public static void clearWriter() {
        Logger.writer = null;
    }

    public static void log(int priority, String tag, String message) {
        Logger.log(priority, tag, message, null);
    }

    public static void log(int priority, String tag, String message, Throwable t) {
        // Read into a local once, so a clearWriter between the null check and the call can't make
        // write run on null.
        Writer writer = Logger.writer;
        if (writer != null) {
            writer.write(priority, tag, message, t);
        }
    }

    public static void v(String tag, String message) {
        Logger.log(Log.VERBOSE, tag, message);
    }

    public static void v(String tag, String message, Throwable t) {
        Logger.log(Log.VERBOSE, tag, message, t);
    }

    public static void d(String tag, String message) {
        Logger.log(Log.DEBUG, tag, message);
    }

    public static void d(String tag, String message, Throwable t) {
        Logger.log(Log.DEBUG, tag, message, t);
    }

    public static void i(String tag, String message) {
        Logger.log(Log.INFO, tag, message);
    }

    public static void i(String tag, String message, Throwable t) {
        Logger.log(Log.INFO, tag, message, t);
    }

    public static void w(String tag, String message) {
        Logger.log(Log.WARN, tag, message);
    }

    /**
     * With only a throwable the message is empty, so LogMonitor's writer produces a message that
     * starts with a newline before the trace.
     */
    public static void w(String tag, Throwable t) {
        Logger.log(Log.WARN, tag, "", t);
    }

    public static void w(String tag, String message, Throwable t) {
        Logger.log(Log.WARN, tag, message, t);
    }

    public static void e(String tag, String message) {
        Logger.log(Log.ERROR, tag, message);
    }

    public static void e(String tag, String message, Throwable t) {
        Logger.log(Log.ERROR, tag, message, t);
    }

    public static void wtf(String tag, String message) {
        Logger.log(Log.ASSERT, tag, message);
    }

    public static void wtf(String tag, Throwable t) {
        Logger.log(Log.ASSERT, tag, "", t);
    }

    public static void wtf(String tag, String message, Throwable t) {
        Logger.log(Log.ASSERT, tag, message, t);
    }
}
