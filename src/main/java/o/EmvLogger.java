/*
 * Provides one process-wide logger that forwards codes, messages and events to the inherited
 * writers, but only while the inherited enabled flag is set. Each write first refreshes the
 * destination from a new LoggerSettings and sets the logger name, then delegates with null as the
 * last argument.
 */
package o;

public class EmvLogger extends BaseSessionCallback {
    private static volatile EmvLogger instance;
    @Override
    public final LoggerState getState() {
        return super.getState();
    }

    public final void log(EmvLog.Entry entry) {
        String code = String.valueOf(entry.code);
        String message = entry.message;
        if (enabled) {
            destination = new LoggerSettings().destination;
            loggerName = "EMVCoLoggerV1";
            super.writeLog(code, message, null);
        }
    }

    public final void logEvent(String name, String detail) {
        if (enabled) {
            destination = new LoggerSettings().destination;
            loggerName = "EMVCoLoggerV1";
            super.writeEvent(name, detail, null);
        }
    }

    public final void log(String code, String message) {
        if (enabled) {
            destination = new LoggerSettings().destination;
            loggerName = "EMVCoLoggerV1";
            super.writeLog(code, message, null);
        }
    }

    @Override
    public final void reset() {
        super.reset();
    }

    private EmvLogger() {
        // Once getInstance has stored an instance, any further construction fails here.
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance.");
        }
    }

    /**
     * The volatile field lets the unlocked first check see a fully built instance, and the locked
     * second check stops two threads from both creating one.
     */
    public static EmvLogger getInstance() {
        if (instance == null) {
            synchronized (EmvLogger.class) {
                if (instance == null) {
                    instance = new EmvLogger();
                }
            }
        }
        return instance;
    }
}
