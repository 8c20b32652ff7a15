/*
 * Keeps one shared logger, created lazily with double-checked locking on a volatile field. Each
 * logging entry point checks the inherited enabled flag, stamps the inherited timestamp and tag
 * fields, then passes the call to the base logger. Two-argument overloads pass null details.
 */
package app;

public class CardinalLogger extends BaseLogger {
    private static volatile CardinalLogger INSTANCE;

    public final void log(ErrorInfo errorInfo, String details) {
        // Code and message are read even when logging is disabled, so a null errorInfo throws
        // either way.
        String code = String.valueOf(errorInfo.code);
        String message = errorInfo.message;
        if (enabled) {
            timestamp = TimestampFormatter.getInstance().format(LogClock.now());
            tag = "CardinalLoggerV1";
            super.logError(code, message, details);
        }
    }

    public final void logEvent(String name, String message) {
        if (enabled) {
            timestamp = TimestampFormatter.getInstance().format(LogClock.now());
            tag = "CardinalLoggerV1";
            super.logEvent(name, message, null);
        }
    }

    @Override
    public final void logEvent(String name, String message, String details) {
        if (enabled) {
            timestamp = TimestampFormatter.getInstance().format(LogClock.now());
            tag = "CardinalLoggerV1";
            super.logEvent(name, message, details);
        }
    }

    public final void logError(String code, String message) {
        if (enabled) {
            timestamp = TimestampFormatter.getInstance().format(LogClock.now());
            tag = "CardinalLoggerV1";
            super.logError(code, message, null);
        }
    }

    @Override
    public final void logError(String code, String message, String details) {
        if (enabled) {
            timestamp = TimestampFormatter.getInstance().format(LogClock.now());
            tag = "CardinalLoggerV1";
            super.logError(code, message, details);
        }
    }

    /**
     * Throws if an instance already exists, so getInstance stays the only way in; construction
     * also switches base logging on.
     */
    private CardinalLogger() {
        if (INSTANCE != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance.");
        }
        BaseLogger.setLoggingEnabled(true);
    }

    public static CardinalLogger getInstance() {
        // The unsynchronized first check skips locking once the instance exists; the second check
        // inside the lock stops two threads from both constructing it.
        if (INSTANCE == null) {
            synchronized (CardinalLogger.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CardinalLogger();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public final LogContent getLogContent() {
        return super.getLogContent();
    }

    @Override
    public final void flush() {
        super.flush();
    }

    @Override
    public final void write(String line) {
        super.write(line);
    }
}
