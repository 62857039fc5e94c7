// Stand-in for the bug-report SDK's logger (the SDK is not served): logcat, and each line kept for the SDK's log files.
package com.instabug.library.util;

import android.util.Log;

import instabug.sdk.delegate.logging.LogManager;
import instabug.sdk.delegate.session.SessionDetails;

public class InstabugSDKLogger {
    private static String tag(Object tag) {
        return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    public static void e(Object tag, String message, Throwable error) {
        Log.e(tag(tag), message, error);
        LogManager.append("E/" + tag(tag) + ": " + message + " " + error);
    }

    public static void e(Object tag, String message) {
        Log.e(tag(tag), message);
        LogManager.append("E/" + tag(tag) + ": " + message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
        LogManager.append("W/" + tag + ": " + message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
        LogManager.append("D/" + tag + ": " + message);
    }

    public static void addVerboseLog(String tag, String message) {
        Log.v(tag, message);
        LogManager.append("V/" + tag + ": " + message);
    }

    public static void logEndSession(long time) {
        d("InstabugSession", "session ended at " + time);
    }

    public static void logSessionDetails(SessionDetails details) {
        d("InstabugSession", "session started: " + details);
    }
}
