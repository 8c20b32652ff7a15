// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the SDK's log,
// handed on to android.util.Log under the tag "A4S". A last Throwable argument is logged with its
// stack trace.
package com.ad4screen.sdk;

public final class Log {
    private static final String TAG = "A4S";

    private Log() {
    }

    public static void internal(String message, Object... args) {
        log(android.util.Log.VERBOSE, message, args);
    }

    public static void debug(String message, Object... args) {
        log(android.util.Log.DEBUG, message, args);
    }

    public static void info(String message, Object... args) {
        log(android.util.Log.INFO, message, args);
    }

    public static void warn(String message, Object... args) {
        log(android.util.Log.WARN, message, args);
    }

    public static void error(String message, Object... args) {
        log(android.util.Log.ERROR, message, args);
    }

    private static void log(int priority, String message, Object... args) {
        Throwable error = null;
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            error = (Throwable) args[args.length - 1];
        }
        String text = String.valueOf(message);
        if (error != null) {
            text += '\n' + android.util.Log.getStackTraceString(error);
        }
        android.util.Log.println(priority, TAG, text);
    }
}
