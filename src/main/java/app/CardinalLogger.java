package app;

/**
 * Each logging call sets the shared timestamp and tag fields on the base logger before delegating,
 * and nothing is written unless enabled.
 */
public class CardinalLogger extends BaseLogger {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CardinalLogger INSTANCE;

    public final void log(ErrorInfo errorInfo, String str) {
        String valueOf = String.valueOf(errorInfo.code);
        String str2 = errorInfo.message;
        if (enabled) {
            timestamp = TimestampFormatter.getInstance().format(LogClock.now());
            tag = "CardinalLoggerV1";
            super.logError(valueOf, str2, str);
        }
    }

    public final void logEvent(String str, String str2) {
        if (enabled) {
            timestamp = TimestampFormatter.getInstance().format(LogClock.now());
            tag = "CardinalLoggerV1";
            super.logEvent(str, str2, null);
        }
    }

    @Override
    public final void logEvent(String str, String str2, String str3) {
        if (enabled) {
            timestamp = TimestampFormatter.getInstance().format(LogClock.now());
            tag = "CardinalLoggerV1";
            super.logEvent(str, str2, str3);
        }
    }

    public final void logError(String str, String str2) {
        if (enabled) {
            timestamp = TimestampFormatter.getInstance().format(LogClock.now());
            tag = "CardinalLoggerV1";
            super.logError(str, str2, null);
        }
    }

    @Override
    public final void logError(String str, String str2, String str3) {
        if (enabled) {
            timestamp = TimestampFormatter.getInstance().format(LogClock.now());
            tag = "CardinalLoggerV1";
            super.logError(str, str2, str3);
        }
    }

    private CardinalLogger() {
        // Blocks a second instance, for example one made through reflection, once the singleton
        // exists.
        if (INSTANCE != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance.");
        }
        // Creating the singleton turns on logging for every BaseLogger.
        BaseLogger.setLoggingEnabled(true);
    }

    public static CardinalLogger getInstance() {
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
    public final void write(String str) {
        super.write(str);
    }
}
