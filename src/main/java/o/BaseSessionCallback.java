package o;

import android.util.Log;

/**
 * The 3-D Secure SDK's session logger that o/EmvLogger.java extends: while enabled, it writes each
 * entry and event to the log under its logger name and destination.
 */
public abstract class BaseSessionCallback {
    protected boolean enabled = true;
    protected String destination;
    protected String loggerName;
    private LoggerState state = LoggerState.IDLE;

    public LoggerState getState() {
        return state;
    }

    protected void writeLog(String code, String message, Throwable error) {
        state = LoggerState.WRITING;
        Log.i(loggerName, destination + " " + code + ": " + message, error);
    }

    protected void writeEvent(String name, String detail, Throwable error) {
        state = LoggerState.WRITING;
        Log.i(loggerName, destination + " event " + name + ": " + detail, error);
    }

    public void reset() {
        state = LoggerState.IDLE;
    }
}
