/*
 * Static logging facade that forwards each call, with the fixed tag "CyraRix", to whatever Logger
 * was set; while none is set, every call does nothing. AndroidLogger writes to android.util.Log,
 * printing debug output only when its static flag is on and always printing error and info
 * messages.
 */
package com.cyrarix.sdk.core.util;

import android.util.Log;

import java.util.Locale;

public final class CyrarixLogger {

    public static Logger logger;

    public interface Logger {
        void d(String tag, String message, Object... args);
        void d(String tag, Throwable tx);

        void e(String tag, String message, Object... args);
        void e(String tag, Throwable tx);

        void i(String tag, String message, Object... args);
    }

    public static void setLogger(Logger log) {
        logger = log;
    }

    public static void d(String message, Object... args) {
        // Reading the field once into a local means a concurrent setLogger(null) between the check
        // and the call cannot cause a NullPointerException; the other methods do the same.
        Logger log = logger;
        if( log != null ) {
            log.d("CyraRix", message, args);
        }
    }

    public static void d(Throwable tx) {
        Logger log = logger;
        if( log != null ) {
            log.d("CyraRix", tx);
        }
    }

    public static void e(String message, Object... args) {
        Logger log = logger;
        if( log != null ) {
            log.e("CyraRix", message, args);
        }
    }

    public static void e(Throwable tx) {
        Logger log = logger;
        if( log != null ) {
            log.e("CyraRix", tx);
        }
    }

    public static void i(String message, Object... args) {
        Logger log = logger;
        if( log != null ) {
            log.i("CyraRix", message, args);
        }
    }

    public static class AndroidLogger implements Logger {

        /**
         * Static, so the flag is shared by every AndroidLogger instance; both d overloads check
         * it.
         */
        public static boolean debugEnabled = false;

        public static void enableDebugLogging(boolean enable) {
            debugEnabled = enable;
        }

        @Override
        public void d(String tag, String message, Object... args) {
            if( debugEnabled ) {
                // The tag argument is ignored here and "CyraRix" is used. The e(tag, Throwable)
                // overload is the only one that uses the passed tag.
                Log.d("CyraRix", format(message, args));
            }
        }

        @Override
        public void d(String tag, Throwable tx) {
            if( debugEnabled ) {
                Log.d("CyraRix", "ERROR", tx);
            }
        }

        @Override
        public void e(String tag, String message, Object... args) {
            Log.e("CyraRix", format(message, args));
        }

        @Override
        public void e(String tag, Throwable tx) {
            Log.e(tag, "ERROR", tx);
        }

        @Override
        public void i(String tag, String message, Object... args) {
            Log.i("CyraRix", format(message, args));
        }

        /**
         * Without arguments the message is returned untouched, so a stray '%' is not parsed as a
         * format specifier; with arguments Locale.US fixes number formatting, e.g. format("%.1f
         * s", 2.5) gives "2.5 s" even where the device locale uses a comma.
         */
        private String format(String message, Object... args) {
            if(args.length > 0) {
                return String.format(Locale.US, message, args);
            } else {
                return message;
            }
        }
    }

}
