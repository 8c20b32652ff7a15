package o;

import android.util.Log;

/**
 * The log of the file helpers ({@link FileUtils}, {@link ExternalStorage}): a failed read, write or
 * close is logged, never thrown.
 */
public final class Logs {
    private static final String TAG = "Logs";

    private Logs() {
    }

    public static void logException(Exception e) {
        Log.w(TAG, e);
    }

    /** Marks the call site (the caller's method) in the verbose log. */
    public static void trace() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 1) {
            Log.v(TAG, stack[1].toString());
        }
    }
}
