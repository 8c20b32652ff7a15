// Stand-in for the Cardinal Mobile SDK's (3-D Secure, not served) logger base, under the package that the
// app's CardinalLogger names; nothing logs through it.
package app;

public class BaseLogger {
    protected static boolean enabled;
    protected String timestamp;
    protected String tag;

    public static void setLoggingEnabled(boolean loggingEnabled) {
        enabled = loggingEnabled;
    }

    public void logEvent(String name, String message, String details) {
    }

    public void logError(String code, String message, String details) {
    }

    public LogContent getLogContent() {
        return null;
    }

    public void write(String line) {
    }

    public void flush() {
    }
}
